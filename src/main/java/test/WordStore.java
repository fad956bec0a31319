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

	public DataReader lookup(byte[] key) throws BlockException {
		DataReader reader = locate(hash(key), key);
		reader.read(table);
		return reader;
	}

	public long getId(byte[] key) throws BlockException {
		return lookup(hash(key), key);
	}
}
