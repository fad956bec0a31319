package test;

public class StoreAdapter implements StoreInterface {

	/**
	 * Adapts DocumentHandler to StoreInterface. put maps to addDescriptionWord with the same argument order.
	 */
	public StoreAdapter(DocumentHandler store) {

		this.store = store;	
	}


	public void put(String title, String location) {
		
		store.addDescriptionWord(title, location);		
	}
	

	public boolean contains(String title) {

		return store.isValidWord(title) ;
	}
	

	public DocumentHandler store = null;
}
