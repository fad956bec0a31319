package test;

/**
 * The 16-byte class id of a compound file entry.
 */
public class ClassIdField {

	public static final int LENGTH = 16;

	private final byte[] bytes = new byte[LENGTH];

	public ClassIdField(byte[] data, int offset) {
		System.arraycopy(data, offset, bytes, 0, LENGTH);
	}

	public void writeBytes(byte[] data, int offset) {
		System.arraycopy(bytes, 0, data, offset, LENGTH);
	}
}
