package test;

/**
 * Result visitor.
 */
public class IndexedVisitor implements Writable {

	/**
	 * Record writer where to write elements.
	 */
	public PostingWriter target = null;
	
	/**
	 * The document whose postings are written.
	 */
	public int docId = -1;
	
	/**
	 * Constructor to initialize class members.
	 * 
	 * @param target the PostingWriter to write to.
	 * @param docId the document whose postings are written.
	 */
	public IndexedVisitor(PostingWriter target, int docId) {
		super();
		
		this.target = target;
		this.docId = docId;
	}
	
	/**
	 * Write a record to the given location.
	 * 
	 * @param score the score to be written.
	 * @throws BlockException when writing at given record fails.
	 */
	public void write(ResultScore score) throws BlockException {
		// Every score goes to the same fixed document given at construction. Writer failures
		// propagate to the caller.
		target.writeBlock(docId, score);
	}
}
