package test;

import java.io.Writer;

import javax.swing.Timer;

/**
 * Writes the given text every 5 seconds until the worker has finished.
 */
public class WaitingWriter {
	public WorkerThread worker	= null;
	public Timer timer		= null;
	public Writer writer	= null;
	
	public WaitingWriter( WorkerThread p_worker, Writer p_out, String p_text )
						throws Exception
	{
		writer = p_out;
		worker = p_worker;

		worker.start();

		// Blocks the constructor until the worker finishes. The first write happens at once, then
		// one every five seconds.
		while( worker.finished == false ) {
			p_out.write( p_text );
			p_out.flush();
			Thread.sleep( 5000 );
		}

	}
 
}
