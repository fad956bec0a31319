package test;

import java.io.ByteArrayOutputStream;

public class ChunkChain {
	public static byte[] ZERO_BYTES = new byte[5];
	static {
		// Five bytes that encode zero. fromBytes treats a zero head field as unset.
		ByteCodec.writeLong(ZERO_BYTES, 5, 0, 0L);
	}

	public long 				head = 0L;
	public long 				tail = 0L;

	public ByteArrayOutputStream 	buffer = null;
	public int 						counter = 0;
	public int 						blockSize = -1;

	public ChunkChain(long head, long tail, int blockSize) {
		this.tail = tail;
		this.head = head;
		this.blockSize = blockSize;
	}

	public byte[] toBytes() throws IllegalArgumentException {
		// Each value is written in five bytes, so both must fit that width.
		byte[] bytes = new byte[10];
		ByteCodec.writeLong(bytes, 5, 0, head);
		ByteCodec.writeLong(bytes, 5, 5, tail);
		return bytes;
	}

	public static ChunkChain fromBytes(byte[] data, int blockSize) {
		long head = ByteCodec.readLong(data, 5, 0);
		long tail = ByteCodec.readLong(data, 5, 5);
		// A zero head value means unset, and both fields become -1 whatever tail held.
		if (head == 0L) {
			head = -1L;
			tail = -1L;
		}
		return new ChunkChain(head, tail, blockSize);
	}
}
