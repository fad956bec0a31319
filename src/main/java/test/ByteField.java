package test;

/**
 * A one-byte value at a fixed offset in a byte array.
 */
public class ByteField {
	private byte value;
	private final int offset;

	public ByteField(int offset) {
		this.offset = offset;
	}

	public ByteField(int offset, byte[] data) {
		this(offset);
		value = data[offset];
	}

	public byte getValue() {
		return value;
	}

	public void setValueAndWrite(byte value, byte[] data) {
		this.value = value;
		data[offset] = value;
	}
}
