package test;

/**
 * Writer that forwards data to the record writer.
 */
public class ForwardingWriter implements ByteSink {
	/**
	 * Record writer where to place the results of indexing. 
	 */
	public RecordWriter target = null;

	/**
	 * Write an object with the writer.
	 * 
	 * @param entry the phrase-pair entry.
	 * @param key the key the entry is stored under.
	 * @param docId the document of the entry.
	 * @throws BlockException when operation fails for some reason.
	 */
	public void write(byte[] entry, long key, int docId) 
		throws BlockException {
		// Put the data in the record table
		target.findRecord(entry, key, docId);
	}

	/**
	 * Create the Forwarding writer for a given RecordWriter implementation.
	 *
	 * @param target RecordWriter to write to.
	 */
	public ForwardingWriter(RecordWriter target) {
		// All writes go to this target, which is not checked for null.
		super();

		// Store the instance
		this.target = target;
	}
}
