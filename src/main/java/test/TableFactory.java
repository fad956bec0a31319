package test;

public interface TableFactory extends StorageContext
{

	/**
	 * Opens an empty second set of tables, to be filled, indexed and closed apart, then
	 * installed.
	 */
	public StorageContext openContext() throws Exception;

	/**
	 * Puts a closed context from openContext in place of the live tables, which must be closed.
	 */
	public void install(StorageContext context) throws Exception;

	/**
	 * Empties every table.
	 */
	public void clear() throws Exception;

	public default void index(RankingConfig rconfig) throws Exception {
		apply(rconfig);
	}

	public default Dictionary getDictionary() throws Exception {
		return getWordStore();
	}

	public default RecordWriter getStore() throws Exception {
		return getPairStore();
	}

	public default PostingWriter getRanker() throws Exception {
		return getPostingStore();
	}

	public default PageCache getCache() throws Exception {
		return getDocumentStore();
	}
}
