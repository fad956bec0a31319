package test;

/**
 * An object read from a PDF file (PdfReader.readObject), with an integer value; an array has the
 * value 6.
 */
public class PdfObject {
	/**
	 * Integer value.
	 */
	public int value = -1;

	/**
	 * Set value to store.
	 * 
	 * @param value the value to set.
	 */
	public void setValue(int value) {
		// value stays -1 until a value is set.
		this.value = value;
	}
	
	/**
	 * Get stored value from store.
	 * 
	 * @return stored value.
	 */
	public int getValue() {
		return value;
	}
}
