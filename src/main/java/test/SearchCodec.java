package test;

/**
 * Layout of the posting records (Posting).
 */
public class SearchCodec implements Layout {

	public ChunkRecord read(byte[] data, int index, int headerOffset) {
		return new Posting(data, index, headerOffset);
	}

	public int size() {
		return Posting.SIZE;
	}
}
