package test;

/**
 * A node of a parsed query: a word (Term), a phrase (PhraseNode) or an exclusion (ExclusionNode).
 * It walks the ids of the documents it matches in ascending order.
 */
public interface QueryNode {

	/**
	 * Number of query words in the node; 0 for a stopword or an empty phrase.
	 */
	public int count();

	/**
	 * Keeps at most size words.
	 */
	public void truncate(int size);

	/**
	 * True when the word key (bytes in the language charset) is one of the node's words.
	 */
	public boolean matches(byte[] key);

	/**
	 * Moves to the first matching document id at or after docId; -1 when there is none.
	 */
	public int nextAtLeast(int docId) throws BlockException;

	/**
	 * The id found by the last nextAtLeast; -100 before the first call.
	 */
	public int getMatch();

	/**
	 * Adds the positions and the score of the current match to the document.
	 */
	public void writeTo(ScoredDocument document);
}
