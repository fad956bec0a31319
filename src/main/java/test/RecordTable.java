package test;

/**
 * Record table read from a block of data.
 * The first 8 bytes hold a timestamp, the next 4 bytes hold the record count,
 * and records follow from offset 12.
 */
public class RecordTable {
	/**
	 * Entry timestamp.
	 */
	public long timestamp = -1;
	
	/**
	 * Entry count in this entry.
	 */
	public int recordCount = -1;

	/**
	 * Offset for this table file.
	 */
	public long offset = -1;

	/**
	 * Binary data that contains all data.
	 */
	public byte[] data = null;
	
	/**
	 * Layout for records.
	 */
	public Layout layout = null;
	
	/**
	 * Create a table for the data contents and offset. 
	 * 
	 * @param data data for the RecordTable.
	 * @param offset offset for the RecordTable.
	 * @param layout layout for records.
	 */
	public RecordTable(byte[] data, long offset, Layout layout) {
		super();
		
		// Initialize data
		this.layout = layout;
		// Layout: bytes 0 to 7 hold the timestamp, 8 to 11 the record count, and records start at
		// 12.
		this.timestamp = ByteCodec.readLong(data, 0);
		this.recordCount = ByteCodec.readInt(data, 8);
		this.offset = offset;
		this.data = data;
	}
	
	/**
	 * Read the record at a given index.
	 * Index is always offset by 12 bytes to skip <i>timestamp</i> and
	 * <i>recordCount</i> fields.
	 * 
	 * @param index the record index.
	 * @return record with given index.
	 */
	public ChunkRecord getRecord(int index) {
		// The 12-byte header offset is passed to the layout, not added to the index.
		return layout.read(data, index, 12);
	}
	
	/**
	 * Get record size.
	 * 
	 * @return size of a single record in a table.
	 */
	public int getRecordSize() {
		return layout.size();
	}

	/**
	 * Write this table without the record at the given index.
	 * 
	 * @param index the record index.
	 * @param count count of records in this table.
	 * @param storage storage backend where to save the table.
	 * @throws BlockException when writing with backend fails.
	 */
	public void rewriteWithout(int index, int count, Backend storage) 
		throws BlockException {
		// Create a new set of data
		byte[] table = buildWithout(count, index);
		// The rebuilt table is written at this table's own offset.
		storage.write(this.offset, table);
	}
	
	/**
	 * Build an array of bytes without a given index.
	 * 
	 * @param count count of records in this table.
	 * @param index the index to skip in array.
	 * @return byte array of the table without the given record.
	 */
	public byte[] buildWithout(int count, int index) {
		// Create a new table
		byte[] table = new byte[this.getRecordSize() * (count - 1) + 12];
		// Requires 0 <= index < count. For record size 16, count 5 and index 2, table is 76 bytes:
		// records 0 and 1 go to bytes 12 to 43, and records 3 and 4 go from byte 60 to byte 44.
		if (index > 0) {
			// Copy data before index
			System.arraycopy(this.data, 12, table, 12, 
				index * this.getRecordSize());
		}
		
		// count is the parameter, not recordCount. The timestamp is copied unchanged and the count
		// becomes count - 1.
		if (index < count) {
			// Copy data after index
			System.arraycopy(this.data, (index + 1) * this.getRecordSize() + 12, table, 
				index * this.getRecordSize() + 12, this.getRecordSize() * (count - index - 1));
		}
		
		// Copy timestamp
		System.arraycopy(data, 0, table, 0, 8);
		
		// Update count
		ByteCodec.writeInt(table, 8, count - 1);
		return table;
	}
}
