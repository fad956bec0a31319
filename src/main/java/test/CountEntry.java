package test;

/**
 * A key (the query) and how often it was counted.
 */
public class CountEntry {
	public Object key = null;
	public int count = 0;

	public CountEntry(Object key, int count) {
		this.key = key;
		this.count = count;
	}
}
