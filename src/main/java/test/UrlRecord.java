package test;

/**
 * The URL page of a stored document: the URL (UTF-8 bytes) and the id of its document, kept in
 * the URL PageStore (StorageContext.getPageStore).
 */
public class UrlRecord {

	public final byte[] key;

	public final PageStore pages;

	public final int docId;

	public UrlRecord(byte[] key, PageStore pages, int docId) {
		this.key = key;
		this.pages = pages;
		this.docId = docId;
	}

	/** Keeps docId as the document of the URL. */
	public void save() throws BlockException {
		pages.setValue(key, docId);
	}

	/** The id of the URL's document, or -1 when the URL has none. */
	public int load() throws BlockException {
		return pages.getValue(key);
	}

	public void remove() throws BlockException {
		int page = pages.lookup(pages.hash(key), key);
		if (page >= 0) {
			pages.delete(page);
		}
	}
}
