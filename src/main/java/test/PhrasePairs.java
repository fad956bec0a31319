package test;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Phrase pairs of a document: each word with the word before it, keyed by the two word ids. One
 * instance runs over the title, group and body words; positions count the words across them,
 * leaving out separators (records without a key), so the words of a phrase have consecutive
 * positions.
 */
public class PhrasePairs {

	/** Keys of the pairs lie below this. */
	public static final int KEYS = 100000;

	private int position = -1;

	private Slot last = null;

	/**
	 * Key of a word pair: 3-byte id of the first word, then 3-byte id of the second.
	 */
	public static long compute(byte[] pair) {
		return MultiplicativeHash.hash(pair, KEYS);
	}

	/**
	 * Gives sink one PackedRecord per pair of consecutive words (full-word slots with a word id):
	 * document, flags, position of the first word, both word ids and the pair's score.
	 */
	public void apply(ByteSink sink, Vector entries, int docId) throws BlockException {
		for (Enumeration e = entries.elements(); e.hasMoreElements();) {
			Slot slot = (Slot) e.nextElement();
			if (slot.offset > 0 && slot.next.limit >= 0) {
				position++;
				if (last != null) {
					byte[] pair = new byte[6];
					ByteCodec.writeInt(pair, 3, 0, last.next.limit);
					ByteCodec.writeInt(pair, 3, 3, slot.next.limit);
					sink.write(PackedRecord.encode(docId, 0, position - 1, last.next.limit, slot.next.limit,
						last.next.averageWith(slot.next)), compute(pair), docId);
				}
				last = slot;
			}
		}
	}
}
