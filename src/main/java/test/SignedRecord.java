package test;

/**
 * A document with the SHA-1 of its content, looked up among the digest pages (URL PageStore), so
 * that the same content under another URL is stored once.
 */
public class SignedRecord {

	public final byte[] key;

	public final PageStore pages;

	public final byte[] data;

	/** The page of the digest, -1 when the content is new. */
	public int page = -1;

	/** The document stored with this content, -1 when the content is new. */
	public int docId = -1;

	private SignedRecord(byte[] key, PageStore pages, byte[] data) {
		this.key = key;
		this.pages = pages;
		this.data = data;
	}

	public static SignedRecord create(byte[] sha1, PageStore pages, byte[] data) throws BlockException {
		SignedRecord record = new SignedRecord(sha1, pages, data);
		record.page = pages.lookup(pages.hash(sha1), sha1);
		if (record.page >= 0) {
			record.docId = pages.getValue(sha1);
		}
		return record;
	}

	/**
	 * Stores the document unless its content is stored already, and returns the id of the
	 * document that holds the content.
	 */
	public int save(DocumentStore documents) throws BlockException {
		if (docId < 0) {
			docId = (int) documents.add(data);
			page = pages.setValue(key, docId);
		}
		return docId;
	}
}
