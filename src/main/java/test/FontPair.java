/*
 * Pairs an ArrayList with one FontTableEntry; the constructor stores both, and the getters return
 * them as they are.
 */
package test;

import java.util.ArrayList;

public class FontPair {
	public FontTableEntry second;
	public ArrayList first;

	public FontPair(ArrayList first, FontTableEntry second) {
		this.first = first;
		this.second = second;
	}
	public FontTableEntry getSecond() {
		return second;
	}

	public ArrayList getFirst() {
		return first;
	}

}
