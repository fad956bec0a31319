package test;

/**
 * Pages by index for a PageStore.
 */
public interface BlockStore {

	/** The page at index, or null (or empty) when none was written there. */
	public byte[] read(long index) throws BlockException;

	public long write(byte[] page, long index) throws BlockException;

	/** Writes a page after every index in use and returns its index. */
	public long append(byte[] page) throws BlockException;

	public void update(byte[] page, int index) throws BlockException;

	/** Moves the pages to the tables or files the location names. */
	public void insert(StoreLocation location) throws BlockException;

	public void flush() throws BlockException;

	public void sync() throws BlockException;

	public void close() throws BlockException;
}
