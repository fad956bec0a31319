package test;

/**
 * Writes the numbers of the document records in the byte order the index reader uses
 * (ByteCodec). Each method writes into the given buffer and returns it.
 */
public class NumberEncoder {

	private NumberEncoder() {
	}

	public static byte[] encodeLong(byte[] buf, int off, long v) {
		ByteCodec.writeLong(buf, 8, off, v);
		return buf;
	}

	public static byte[] encodeInt(byte[] buf, int off, int v) {
		ByteCodec.writeInt(buf, off, v);
		return buf;
	}

	/**
	 * Writes the width lowest bytes of v.
	 */
	public static byte[] encodeIntWidth(byte[] buf, int width, int off, int v) {
		ByteCodec.writeLong(buf, width, off, v);
		return buf;
	}
}
