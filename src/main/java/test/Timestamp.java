package test;

import java.io.ByteArrayOutputStream;

public class Timestamp {
	public static byte[] ZERO_BYTES = new byte[5];
	static {
		// Five bytes that encode zero. fromBytes treats a zero first field as unset.
		ByteCodec.writeLong(ZERO_BYTES, 5, 0, 0L);
	}

	public long 				first = 0L;
	public long 				second = 0L;

	public ByteArrayOutputStream 	buffer = null;
	public int 						counter = 0;
	public int 						blockSize = -1;

	public Timestamp(long first, long second, int blockSize) {
		this.second = second;
		this.first = first;
		this.blockSize = blockSize;
	}

	public byte[] toBytes() throws IllegalArgumentException {
		// Each value is written in five bytes, so both must fit that width.
		byte[] bytes = new byte[10];
		ByteCodec.writeLong(bytes, 5, 0, first);
		ByteCodec.writeLong(bytes, 5, 5, second);
		return bytes;
	}

	public static Timestamp fromBytes(byte[] data, int blockSize) {
		long first = ByteCodec.readLong(data, 5, 0);
		long second = ByteCodec.readLong(data, 5, 5);
		// A zero first value means unset, and both fields become -1 whatever second held.
		if (first == 0L) {
			first = -1L;
			second = -1L;
		}
		return new Timestamp(first, second, blockSize);
	}
}
