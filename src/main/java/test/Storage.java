package test;

/**
 * Variable-length byte records by id: a database table (SqlTable) or a pair of files (FileTable).
 */
public interface Storage {

	/** Moves the records to the table or files the location names. */
	public void attach(StoreLocation owner) throws BlockException;

	/** Appends a record and returns its id. */
	public long add(byte[] data) throws BlockException;

	/** Writes the record under id, replacing any record there. */
	public long put(byte[] data, long id) throws BlockException;

	/** One more than the highest id in use. */
	public long size();

	/** The record under id, or null (or empty) when there is none. */
	public byte[] read(long id) throws BlockException;

	/** Overwrites len bytes of record id from offset with the same bytes of data. */
	public long writeRange(byte[] data, int offset, int len, long id) throws BlockException;

	public void close() throws BlockException;
}
