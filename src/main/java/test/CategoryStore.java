/*
 * Wraps a RecordStore for category locations: add inserts each location into the list, and close
 * closes the list.
 */
package test;

/**
 * The record list StorageContext.getCategoryStore gives.
 */
public class CategoryStore implements CategoryStorage {

	public final RecordStore list;

	public CategoryStore(RecordStore list) {
		this.list = list;
	}

	public void add(StoreLocation location) throws BlockException {
		list.insert(location);
	}

	public void close() throws BlockException {
		list.close();
	}
}
