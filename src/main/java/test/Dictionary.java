package test;

/**
 * Word ids: the index of the page that holds a word.
 */
public interface Dictionary {

	/**
	 * Finds the word, adding it if it is new. isFound() tells that it existed, getIndex() is its
	 * id.
	 */
	public PageSlot lookup(byte[] key) throws BlockException;

	/** The id of the word, or -1 if it is not in the dictionary. */
	public long getId(byte[] key) throws BlockException;
}
