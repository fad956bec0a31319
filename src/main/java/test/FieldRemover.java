package test;

/**
 * Removes phrase-pair entries from the phrase index; FieldWriter is the writing counterpart.
 */
public class FieldRemover implements ByteSink {
	/**
	 * Record writer the entries are removed from.
	 */
	public RecordWriter target = null;

	/**
	 * Remove an entry through the record writer.
	 * 
	 * @param entry the phrase-pair entry.
	 * @param key the key the entry is stored under.
	 * @param docId the document of the entry.
	 * @throws BlockException when operation fails for some reason.
	 */
	public void write(byte[] entry, long key, int docId) 
		throws BlockException {
		// Take the entry out of the record table
		target.removeRecord(entry, key, docId);
	}

	/**
	 * Create the remover for a given RecordWriter implementation.
	 *
	 * @param target RecordWriter to remove from.
	 */
	public FieldRemover(RecordWriter target) {
		// All writes go to this target, which is not checked for null.
		super();

		// Store the instance
		this.target = target;
	}
}
