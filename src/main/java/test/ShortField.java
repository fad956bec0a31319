package test;

/**
 * A two-byte value at a fixed offset in a byte array (byte order of ByteCodec).
 */
public class ShortField {
	private short value;
	private final int offset;

	public ShortField(int offset) {
		this.offset = offset;
	}

	public ShortField(int offset, byte[] data) {
		this(offset);
		value = ByteCodec.readShort(data, offset);
	}

	public ShortField(int offset, short value, byte[] data) {
		this(offset);
		setValueAndWrite(value, data);
	}

	public short getValue() {
		return value;
	}

	public void setValueAndWrite(short value, byte[] data) {
		this.value = value;
		ByteCodec.writeShort(data, offset, value);
	}
}
