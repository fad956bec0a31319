package test;

/**
 * The record list StorageContext.getLock gives.
 */
public class CategoryStore implements LockStorage {

	public final R list;

	public CategoryStore(R list) {
		this.list = list;
	}

	public void add(Block block) throws BlockException {
		list.insert(block);
	}

	public void close() throws BlockException {
		list.close();
	}
}
