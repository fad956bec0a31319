package test;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.logging.LogRecord;

/**
 * LogWriter writes log records as XML elements to a file.
 */
public class LogWriter {

	public java.io.File file = null;
	public int index = -1;
	public Writer writer = null;

	/**
	 * index is the number of the file. The file is opened immediately, in append mode when append
	 * is true.
	 */
	public LogWriter(java.io.File p_file, int p_index, boolean 
			append) throws java.io.FileNotFoundException
	{
		file = p_file;
		index = p_index;

		writer = new OutputStreamWriter(new FileOutputStream(file, append), java.nio.charset.Charset.forName("UTF-8"));
	}

	public void writeHeader() throws java.io.IOException
	{
		String root = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n<log>\r\n";
		writer.write( root );
	}

	public void close() throws java.io.IOException
	{
		writer.close();
	}

	/**
	 * This closes the writer, so no record can follow the footer.
	 */
	public void writeFooter() throws java.io.IOException
	{
		String root = "</log>\r\n";
		writer.write( root );
		close();
	}

	/**
	 * Synchronized so concurrent records do not interleave. Each record is flushed at once.
	 */
	public synchronized void writeRecord( LogRecord p_record ) 
		throws java.io.IOException
	{
		writer.write( "<record>\r\n" );
		writer.write( "   <time>" + p_record.getMillis() +
		"</time>\r\n" );
 		// The message is wrapped in CDATA, split where it holds "]]>"; the other fields are written
 		// as they are.
 		writer.write( "   <message><![CDATA[" + String.valueOf(p_record.getMessage()).replace("]]>", "]]]]><![CDATA[>") +
			"]]></message>\r\n" );
 		writer.write( "   <class>" + p_record.getSourceClassName() +
			"</class>\r\n" );
 		writer.write( "   <method>" + p_record.getSourceMethodName() +
			"</method>\r\n" );
 		writer.write( "   <logger>" + p_record.getLoggerName() +
			"</logger>\r\n" );
 		writer.write( "</record>\r\n" );

 	writer.flush();
	}


}
