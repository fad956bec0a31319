package test;

/**
 * Holds one value that lives at a fixed offset in a byte array. Reads and writes go through
 * ByteCodec.
 */
public class IntField  {
	private int value;
	private final int offset;

	public IntField(int offset) throws ArrayIndexOutOfBoundsException {
		// Only negative offsets are rejected here. The upper bound depends on the array passed
		// later.
		if (offset < 0) throw new ArrayIndexOutOfBoundsException("negative offset");
		this.offset = offset;
	}

	public IntField(int offset, byte[] data) throws ArrayIndexOutOfBoundsException {
		this(offset);
		readValue(data);
	}

	public IntField(int offset, int value, byte[] data) throws ArrayIndexOutOfBoundsException {
		this(offset);
		setValueAndWrite(value, data);
	}

	public int getValue() {
		return value;
	}

	// writes byte array too
	public void setValueAndWrite(int value, byte[] data) throws ArrayIndexOutOfBoundsException {
		// The cached value is set first, so the array receives the new value.
		this.value = value;
		writeValue(data);
	}

	public void readValue(byte[] data) throws ArrayIndexOutOfBoundsException {
		this.value = ByteCodec.readInt(data, offset);
	}

	public void writeValue(byte[] data) throws ArrayIndexOutOfBoundsException {
		ByteCodec.writeInt(data, offset, value);
	}

	public String toString() {
		return String.valueOf(value);
	}

}
