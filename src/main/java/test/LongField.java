package test;

/**
 * An eight-byte value at a fixed offset in a byte array (byte order of ByteCodec).
 */
public class LongField {
	/**
	 * Stays 0 until readFrom runs, so a reader built with only an offset reports 0 from getValue
	 * and toString.
	 */
	private long value;

	private final int offset;

	/**
	 * Constructs the LongField for the given offset
	 *
	 * @param offset Offset where the reader reads from
	 * @throws ArrayIndexOutOfBoundsException On negative offset
	 */
	public LongField(final int offset)
			throws ArrayIndexOutOfBoundsException {
		// Negative offsets are rejected up front; an offset past the end of the data fails only
		// when readFrom runs.
		if (offset < 0) {
			throw new ArrayIndexOutOfBoundsException(new StringBuffer()
					.append("Illegal offset: ").append(offset).toString());
		}

		this.offset = offset;
	}

	/**
	 * Instantiates the reader and also forces it to read a value from given
	 * data
	 *
	 * @param offset Offset where the reader reads from
	 * @param data Data to be read
	 * @throws ArrayIndexOutOfBoundsException if the value can not be read from
	 *           the data.
	 */
	public LongField(final int offset, final byte[] data)
			throws ArrayIndexOutOfBoundsException {
		this(offset);
		readFrom(data);
	}

	public long getValue() {
		return value;
	}

	/**
	 * Reads a value from the given data starting at the offset set by the
	 * constructor of this class.
	 *
	 * @param data Binary data to be read.
	 * @throws ArrayIndexOutOfBoundsException if the value can not be read
	 */
	public void readFrom(byte[] data) throws ArrayIndexOutOfBoundsException {
		value = ByteCodec.readLong(data, offset);
	}

	public String toString() {
		return String.valueOf(value);
	}
}
