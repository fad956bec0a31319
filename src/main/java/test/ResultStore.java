package test;

/**
 * The keyed pages StorageContext.getIndex gives.
 */
public class ResultStore extends PageStore implements IndexStorage {

	public ResultStore(CachedTable table) {
		super(table);
	}
}
