package test;

/**
 * Passes the words it is given to a {@link DocumentHandler} as title words.
 */
public class TitleWordAdapter implements StoreInterface {
	/**
	 * Handler that takes the title words.
	 */
	public DocumentHandler store = null;

	/**
	 * Constructor to store a given store into this class. 
	 * 
	 * @param store the handler that takes the title words.
	 */
	public TitleWordAdapter(DocumentHandler store) {
		super();
		
		this.store = store;
	}

	/**
	 * Add a title word.
	 * 
	 * @param key the word.
	 * @param value the word as written in the text.
	 */
	public void put(String key, String value) {
		// The key and value are passed to the store unchanged.
		store.addTitleWord(key, value);
	}

	/**
	 * Check if the handler keeps the word.
	 * 
	 * @param key the word.
	 * @return <code>true</code> when the handler keeps the word, <code>false</code> otherwise.
	 */
	public boolean contains(String key) {
		// The answer depends only on the store's contains check.
		return store.isValidWord(key);
	}
}
