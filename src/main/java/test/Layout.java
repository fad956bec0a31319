package test;

/**
 * Fixed-size records of a chunk (RecordTable).
 */
public interface Layout {

	/** Record index of data, whose records start at headerOffset. */
	public ChunkRecord read(byte[] data, int index, int headerOffset);

	/** Bytes of one record. */
	public int size();
}
