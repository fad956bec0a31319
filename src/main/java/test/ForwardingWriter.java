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
	 * @param obj the object to be written.
	 * @param offset offset in the storage.
	 * @param size size of data to be written.
	 * @throws BlockException when operation fails for some reason.
	 */
	public void write(byte[] obj, long offset, int size) 
		throws BlockException {
		// Put the data in the record table
		target.findRecord(obj, offset, size);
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
