package test;

import java.io.UnsupportedEncodingException;

/**
 * A word record of a stored document: its key (the indexed form) and its text as written.
 */
public class IndexEntry {

	public final byte[] key;

	public final String text;

	public IndexEntry(byte[] key, String text) {
		this.key = key;
		this.text = text;
	}

	public byte[] getKey() {
		return key;
	}

	public String getText() {
		return text;
	}

	public String decodeKey(String charset) throws UnsupportedEncodingException {
		return new String(key, charset);
	}
}
