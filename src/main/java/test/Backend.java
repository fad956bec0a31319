package test;

/**
 * Keyed chains of fixed-size entries (postings, phrase pairs): each key has a header with its
 * first and last chunk, and each chunk links to the next one.
 */
public interface Backend {

	/** Id of the key's first chunk, or -1 when the key has none. */
	public long resolveOffset(long key) throws BlockException;

	public RecordTable readBlock(long id) throws BlockException;

	/** Writes a whole chunk back under its id. */
	public void write(long id, byte[] chunk) throws BlockException;

	/** Appends an entry to the key's chain; loadOld tells that the key may have a stored header. */
	public void write(byte[] entry, long key, boolean loadOld) throws BlockException;

	/** Appends an entry to the key's chain. */
	public void writeAt(byte[] entry, long key) throws BlockException;

	public void flush() throws BlockException;

	/** Writes out every buffered entry and header. */
	public void flushAll() throws BlockException;

	public void sync() throws BlockException;

	/** Moves the chains to the tables or files the location names. */
	public void add(StoreLocation location) throws BlockException;

	/** Closes the stores. */
	public void dispose() throws BlockException;

	/** Unlinks the chunks that removals have emptied. */
	public void optimize() throws BlockException;
}
