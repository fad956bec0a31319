package test;

public class StoreAdapter implements StoreInterface {

	/**
	 * Adapts DocumentHandler to StoreInterface. put maps to addDescriptionWord with the same argument order.
	 */
	public StoreAdapter(DocumentHandler store) {

		this.store = store;	
	}


	public void put(String word, String text) {
		
		store.addDescriptionWord(word, text);		
	}
	

	public boolean contains(String word) {

		return store.isValidWord(word) ;
	}
	

	public DocumentHandler store = null;
}
