package test;

/**
 * Configuration adapter that stores properties in a {@link DocumentHandler}.
 */
public class PropertyAdapter2 implements StoreInterface {
	/**
	 * Store where properties are kept.
	 */
	public DocumentHandler store = null;

	/**
	 * Constructor to store a given store into this class. 
	 * 
	 * @param store store where properties are kept.
	 */
	public PropertyAdapter2(DocumentHandler store) {
		super();
		
		this.store = store;
	}

	/**
	 * Set configuration property.
	 * 
	 * @param key property key.
	 * @param value property value.
	 */
	public void put(String key, String value) {
		// The key and value are passed to the store unchanged.
		store.addTitleWord(key, value);
	}

	/**
	 * Check if configuration has property.
	 * 
	 * @param key configuration key.
	 * @return <code>true</code> when configuration has key, <code>false</code> otherwise.
	 */
	public boolean contains(String key) {
		// The answer depends only on the store's contains check.
		return store.isValidWord(key);
	}
}
