package test;

/**
 * Does something with the score of one word of a document: writes its posting (IndexedVisitor)
 * or removes it (PostingRemover).
 */
public interface Writable {

	public void write(ResultScore score) throws BlockException;
}
