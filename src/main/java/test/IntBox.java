package test;

/**
 * Class to box an integer value.
 */
public class IntBox {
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
