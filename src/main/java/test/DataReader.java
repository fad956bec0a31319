package test;

/**
 * Data file reader for a specialized reading utilities.
 */
public interface DataReader {
	/**
	 * Read into data buffer.
	 * 
	 * @param x input array.
	 * @param target the target where to write the data.
	 * @return number of bytes read.
	 * @throws BlockException
	 */
	int readInto(byte[] x, BlockStore target) throws BlockException;

	/**
	 * Read from data target.
	 * 
	 * @param target the target where to write the data.
	 * @return number of bytes read.
	 * @throws BlockException
	 */
	int read(BlockStore target) throws BlockException;

	/**
	 * Get the number of bytes available to read.
	 * 
	 * @return number of bytes that can be read using {@link #read(BlockStore)} method.
	 */
	int available();

	/**
	 * Get bytes from this reader.
	 * 
	 * @return all bytes read so far.
	 */
	byte[] getBytes();

	/**
	 * Get read offset in the reader.
	 * 
	 * @return value of the field <code>offset</code>.
	 */
	int getOffset();
	
	/**
	 * Check if end of data reached.
	 * 
	 * @return <code>true</code> when end is reached, 
	 *		<code>false</code> otherwise. 
	 */
	boolean isEnd();
}
