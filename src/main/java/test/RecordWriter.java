package test;

public class RecordWriter 
{
	public RecordWriter(
		Backend backend) 
	{
		this.backend = backend;
	}


	public void flush() throws BlockException {

		backend.flush();
	}

		
	public void add(StoreLocation location) throws BlockException {

		backend.add(location);
	}

	public void close() throws BlockException {

		backend.dispose();
	}
	
	
	/**
	 * Static, so a checksum can be computed without a backend.
	 */
	public static long checksum(
		byte[] b) 
	{ 
		return PhrasePairs.compute(b); 
	}
	

	public void sync() throws BlockException {

		backend.sync();
	}


	/**
	 * Writes the three groups in order: first, second, third. They share one PhrasePairs, and each
	 * group gets a fresh FieldWriter.
	 */
	public void writeFields(
		DocumentRecord index, int docId) throws BlockException 
	{
		PhrasePairs crc = new PhrasePairs();

		crc.apply(
			new FieldWriter(this), index.firstGroup.getEntries(), docId);

		crc.apply(
			new FieldWriter(this), index.secondGroup.getEntries(), docId);

		crc.apply(
			new FieldWriter(this), index.thirdGroup.getEntries(), docId);
	}


	/**
	 * Same order and shared PhrasePairs as writeFields, but each group goes through a
	 * FieldRemover.
	 */
	public void writeFieldsWrapped(
		DocumentRecord index, int docId) throws BlockException 
	{
		PhrasePairs crc = new PhrasePairs();

		crc.apply(
			new FieldRemover(this), index.firstGroup.getEntries(), docId);

		crc.apply(
			new FieldRemover(this), index.secondGroup.getEntries(), docId);

		crc.apply(
			new FieldRemover(this), index.thirdGroup.getEntries(), docId);
	}

    
	public void writeAt(byte[] data, long offset) throws BlockException {

		backend.writeAt(data, offset);
	}


    /**
     * Перебирает записи, начиная с заданного смещения, до первой записи
     * заданного документа и фиксирует курсор на ней.
     *
     * @param key не используется.
     * @param offset смещение в файле, начиная с которого будет вестись поиск.
     * @param docId документ искомой записи.
     */
    
    public void removeRecord(
    	byte[] key, long offset, int docId) throws BlockException 
	{
		// The cursor starts at offset. Only the first record of the document is committed.
		// If none matches, nothing is committed.
		BlockCursor c = new BlockCursor(
			backend, offset);

		boolean hasMore = true;
	
		while (hasMore && c.hasMore()) {

			PackedRecord r = (PackedRecord)c.nextEntry();

			if (r.docId == docId) {

				c.commit();
				hasMore = false;
			} 
		}
    }


	public Backend backend = null;

	public byte[] buffer = new byte[21];

}
