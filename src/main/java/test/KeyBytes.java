package test;

/**
 * The key of a word record of a stored document; equal keys (by content) share one score.
 */
public class KeyBytes {

	public byte[] key;

	private int hash = 0;

	public KeyBytes(byte[] key) {
		this.key = key;
	}

	/** Computes the hash of the key. */
	public void computeHash() {
		int h = 0;
		for (int i = 0; i < key.length; i++) {
			h = 31 * h + key[i];
		}
		hash = h;
	}

	public int hashCode() {
		return hash;
	}

	public boolean equals(Object o) {
		return o instanceof KeyBytes && java.util.Arrays.equals(key, ((KeyBytes) o).key);
	}
}
