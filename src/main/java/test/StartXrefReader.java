package test;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Reads the lines of a PDF file backwards from its end: "%%EOF", the offset of the last xref
 * table, then "startxref". Empty lines are skipped.
 */
public class StartXrefReader {

	public FileChannel channel = null;

	/**
	 * Position just after the next byte to read.
	 */
	public long position = 0;

	public StartXrefReader(FileChannel channel, long fileLength) {
		this.channel = channel;
		this.position = fileLength;
	}

	/**
	 * Returns the line before the current position, or null at the start of the file.
	 */
	public String nextLine() throws IOException {
		int c = -1;
		while (position > 0 && ((c = readByteAt(position - 1)) == '\r' || c == '\n')) {
			position--;
		}
		if (position <= 0) {
			return null;
		}
		StringBuffer buf = new StringBuffer();
		while (position > 0 && (c = readByteAt(position - 1)) != '\r' && c != '\n') {
			buf.insert(0, (char) c);
			position--;
		}
		return buf.toString().trim();
	}

	private int readByteAt(long offset) throws IOException {
		ByteBuffer buf = ByteBuffer.allocate(1);
		if (channel.read(buf, offset) < 1) {
			return -1;
		}
		return buf.get(0) & 0xff;
	}
}
