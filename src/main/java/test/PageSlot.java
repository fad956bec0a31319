package test;

/**
 * The place of a key in a hash chain of pages (PageStore.locate): the page that holds it, or
 * where a page for it is to be written.
 */
public interface PageSlot {
	/**
	 * Writes a page holding key, unless a page holds it already.
	 * 
	 * @param key the key to store.
	 * @param target the store the page is written to.
	 * @return the index of the page holding the key.
	 * @throws BlockException
	 */
	int writeKey(byte[] key, BlockStore target) throws BlockException;

	/**
	 * Same as {@link #writeKey(byte[], BlockStore)}, for the key this slot was located for.
	 * 
	 * @param target the store the page is written to.
	 * @return the index of the page holding the key.
	 * @throws BlockException
	 */
	int writeKey(BlockStore target) throws BlockException;

	/**
	 * Get the index of the page this slot is at.
	 * 
	 * @return after {@link #writeKey(BlockStore)}, the index of the page holding the key.
	 */
	int getIndex();

	/**
	 * Get the data of the page this slot is at.
	 * 
	 * @return the page data, or null when there is no page yet.
	 */
	byte[] getBytes();

	/**
	 * Get the index of the page that held the key when it was located.
	 * 
	 * @return the page index, or -1 when no page held the key.
	 */
	int getOffset();
	
	/**
	 * Check if a page held the key when it was located.
	 * 
	 * @return <code>true</code> when the key was found, 
	 *		<code>false</code> otherwise. 
	 */
	boolean isFound();
}
