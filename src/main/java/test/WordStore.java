package test;

/**
 * The dictionary: each word has a page, and the page index is the word id.
 */
public class WordStore extends PageStore implements Dictionary {

	public final CachedTable table;

	public WordStore(CachedTable table) {
		super(table);
		this.table = table;
	}

	public PageSlot lookup(byte[] key) throws BlockException {
		PageSlot slot = locate(hash(key), key);
		slot.writeKey(table);
		return slot;
	}

	public long getId(byte[] key) throws BlockException {
		return lookup(hash(key), key);
	}
}
