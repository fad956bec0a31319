package test;

/**
 * Takes the phrase-pair entries of a document (PhrasePairs.apply).
 */
public interface ByteSink {

	/** entry is a phrase-pair record of document docId, stored under key. */
	public void write(byte[] entry, long key, int docId) throws BlockException;
}
