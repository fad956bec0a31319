package test;

/**
 * One posting of a word: the document, the position of the word's first body occurrence
 * (-1 when it has none) and its score. Stored as three 4-byte numbers.
 */
public class Posting implements ChunkRecord {

	public static final int SIZE = 12;

	public int docId = -1;
	public int offset = -1;
	public int score = -1;

	/** Reads record num of data, whose records start at headerOffset. */
	public Posting(byte[] data, int num, int headerOffset) {
		int start = headerOffset + num * SIZE;
		docId = ByteCodec.readInt(data, start);
		offset = ByteCodec.readInt(data, start + 4);
		score = ByteCodec.readInt(data, start + 8);
	}

	public static byte[] encode(int docId, int score, int offset) {
		byte[] record = new byte[SIZE];
		ByteCodec.writeInt(record, 0, docId);
		ByteCodec.writeInt(record, 4, offset);
		ByteCodec.writeInt(record, 8, score);
		return record;
	}
}
