package test;

/**
 * A phrase match position: document id, offset of the phrase start, and the length and flags of
 * the stored pair record.
 */
public class MatchPosition {

	public int docId = -1;
	public int offset = -1;
	public int length = -1;
	public int flags = -1;

	public MatchPosition(int docId, int offset) {
		this.docId = docId;
		this.offset = offset;
	}
}
