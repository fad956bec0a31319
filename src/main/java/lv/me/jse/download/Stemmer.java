/*
 * Callers pass a word to add, call stem, then read the result from toString.
 */
package lv.me.jse.download;

import java.io.Serializable;

/**
 * Generic stemmer interface.
 */
public interface Stemmer extends Serializable {
	public void add(char[] buffer, int length);
	public void stem();
	public String toString();
}
