package test;

public class StoreAdapter implements StoreInterface {

	/**
	 * Adapts DocumentHandler to StoreInterface. put maps to add with the same argument order.
	 */
	public StoreAdapter(DocumentHandler store) {

		this.store = store;	
	}


	public void put(String title, String location) {
		
		store.add(title, location);		
	}
	

	public boolean contains(String title) {

		return store.contains(title) ;
	}
	

	public DocumentHandler store = null;
}
