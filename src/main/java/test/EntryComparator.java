package test;

import java.util.Comparator;

/**
 * Orders CountEntry objects by count, highest first, and equal counts by key, so that distinct
 * keys with the same count all stay in a TreeSet.
 */
public class EntryComparator implements Comparator {
	public int compare(Object o1, Object o2) {
		CountEntry e1 = (CountEntry) o1;
		CountEntry e2 = (CountEntry) o2;
		if (e1.count != e2.count) {
			return (e1.count > e2.count) ? -1 : 1;
		}
		return String.valueOf(e1.key).compareTo(String.valueOf(e2.key));
	}
}
