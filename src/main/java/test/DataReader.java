package test;

/**
 * The place of a key in a hash chain of pages (PageStore.locate): the page that holds it, or
 * where a page for it is to be written.
 */
public interface DataReader {
	/**
	 * Writes a page holding key, unless a page holds it already.
	 * 
	 * @param key the key to store.
	 * @param target the store the page is written to.
	 * @return the index of the page holding the key.
	 * @throws BlockException
	 */
	int readInto(byte[] key, BlockStore target) throws BlockException;

	/**
	 * Same as {@link #readInto(byte[], BlockStore)}, for the key this reader was located for.
	 * 
	 * @param target the store the page is written to.
	 * @return the index of the page holding the key.
	 * @throws BlockException
	 */
	int read(BlockStore target) throws BlockException;

	/**
	 * Get the index of the page this reader is at.
	 * 
	 * @return after {@link #read(BlockStore)}, the index of the page holding the key.
	 */
	int available();

	/**
	 * Get the data of the page this reader is at.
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
	boolean isEnd();
}
