/*
 * Reads text lines from a FileChannel one byte at a time, starting at a held position. A line ends
 * at \r, \n, \r\n or \n\r, and the position is left just past the last terminator.
 */
package test;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public class FileLineReader extends LineReader {

	public FileChannel	channel	= null;	


	public FileLineReader(FileChannel channel, long pos) {
		
		this.channel = channel;
		this.position = pos;	
	}


	public String readLine() throws IOException {	

		StringBuffer buf = new StringBuffer();
		boolean done = false;
		int c = 0;

		while (! done) {			

			c = readByteAt(position++);

			if (c == -1) {

				// End of file: the last line, or null when nothing is left
				position--;
				if (buf.length() == 0) {
					return null;
				}
				done = true;

			} else if (c == '\r') {

				done = true;

				if (readByteAt(position) == '\n') {					

					position++;
				}

			} else if (c == '\n') {

				done = true;

				if (readByteAt(position) == '\r') {					

					position++;
				}

			} else {

				// Each byte from 0 to 255 becomes the char of the same value, one byte per char.
				buf.append((char)c);			
			}
		}

		return buf.toString();
	}	

	
	public long getPosition() {

		return position;
	}


	public int readByteAt(long offset) throws IOException {

		// Repositions the channel on every call, so the channel's own position is moved by this
		// reader.
		channel.position(offset); 

		ByteBuffer buf = ByteBuffer.allocate(1);
		if (channel.read(buf) < 1) {

			return -1;
		}
		
		// Rewinds so that get() returns the byte just read, 0 to 255.
		buf.position(0);

		return buf.get() & 0xff;
	}
	
}
