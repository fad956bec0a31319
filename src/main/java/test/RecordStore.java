package test;

/**
 * Record store: byte records by id, kept in a database table (SqlObjectStore) or in a file of
 * fixed-size records (RecordFile).
 */
public interface RecordStore {

	/** Moves every record to the place the location names. */
	public void insert(StoreLocation location) throws BlockException;

	public void clear() throws BlockException;

	public void close() throws BlockException;

	/** Id that the next appended record gets. */
	public long getNextId();

	public long append(byte[] record) throws BlockException;

	/** Writes the record at index, replacing any record there. */
	public long writeRecord(byte[] record, long index) throws BlockException;

	public long addRecord(byte[] record) throws BlockException;

	public long putRecord(byte[] record, int index) throws BlockException;

	public long updateRecord(byte[] record, long index) throws BlockException;

	/** The record at index, or null if there is none. */
	public byte[] getRecord(long index) throws BlockException;

	/** The ids that may hold a record, in ascending order. */
	public long[] ids() throws BlockException;

	/** Makes sure the next id is past index. */
	public void advanceNextId(long index) throws BlockException;

	public void flush() throws BlockException;

	public void commit() throws BlockException;
}
