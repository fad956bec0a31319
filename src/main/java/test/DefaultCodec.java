/*
 * Shared layout that reads each 18-byte phrase-pair record as a PackedRecord at a given index and
 * header offset.
 */
package test;

/**
 * Layout of the phrase-pair records (PackedRecord).
 */
public class DefaultCodec implements Layout {

	public static final DefaultCodec INSTANCE = new DefaultCodec();

	public ChunkRecord read(byte[] data, int index, int headerOffset) {
		return new PackedRecord(data, index, headerOffset);
	}

	public int size() {
		return 18;
	}
}
