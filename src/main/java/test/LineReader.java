package test;

import java.io.IOException;

/**
 * Base of the readers that return a file's lines from a byte position.
 */
public abstract class LineReader {

	/**
	 * Position of the next byte to read.
	 */
	public long position = 0;

	/**
	 * Returns the next line without its terminator, or null at the end of the file.
	 */
	public abstract String readLine() throws IOException;
}
