package test;

/**
 * The keyed pages StorageContext.getResultStore gives.
 */
public class ResultStore extends PageStore implements ResultStorage {

	public ResultStore(CachedTable table) {
		super(table);
	}
}
