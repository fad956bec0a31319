package test;

import java.io.Serializable;

/**
 * A word of a document: its searchable key (stemmed, lower case; empty for text kept only for
 * display) and the original text shown in quotes.
 */
public class WordEntry implements Serializable {

	public String key = null;

	public String value = null;

	public WordEntry(String key, String value) {
		this.key = key;
		this.value = value;
	}
}
