package test;

/**
 * Result visitor.
 */
public class IndexedVisitor implements Writable {

	/**
	 * Record writer where to write elements.
	 */
	public RecordWriter2 target = null;
	
	/**
	 * Index in array to find an object to write to.
	 */
	public int index = -1;
	
	/**
	 * Constructor to initialize class members.
	 * 
	 * @param target the RecordWriter2 to write to.
	 * @param jndex the index in a target.
	 */
	public IndexedVisitor(RecordWriter2 target, int jndex) {
		super();
		
		this.target = target;
		this.index = jndex;
	}
	
	/**
	 * Write a record to the given location.
	 * 
	 * @param score the score to be written.
	 * @throws BlockException when writing at given record fails.
	 */
	public void write(ResultScore score) throws BlockException {
		// Every score goes to the same fixed index given at construction. Writer failures
		// propagate to the caller.
		target.writeBlock(index, score);
	}
}
