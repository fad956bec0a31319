package test;

import java.io.UnsupportedEncodingException;

/**
 * The stored documents, read for the result pages.
 */
public interface PageCache {

	/** One more than the highest document id. */
	public long size();

	/** The document, or null when the id holds none (never stored, or deleted). */
	public DocumentRecord get(int id, String charset) throws BlockException, UnsupportedEncodingException;
}
