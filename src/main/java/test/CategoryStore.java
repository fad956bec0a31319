package test;

/**
 * The record list StorageContext.getCategoryStore gives.
 */
public class CategoryStore implements CategoryStorage {

	public final R list;

	public CategoryStore(R list) {
		this.list = list;
	}

	public void add(StoreLocation block) throws BlockException {
		list.insert(block);
	}

	public void close() throws BlockException {
		list.close();
	}
}
