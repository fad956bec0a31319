package test;

import java.io.UnsupportedEncodingException;

/**
 * The stored documents (AbstractDocument.toByteArray) by id. Byte 0 of a document is 0 until it
 * is indexed and 1 after; a deleted document is an empty record.
 */
public class DocumentStore implements PageCache {

	public final Storage table;

	public DocumentStore(Storage table) {
		this.table = table;
	}

	public void add(StoreLocation location) throws BlockException {
		table.attach(location);
	}

	/** Stores a document and returns its id. */
	public long add(byte[] document) throws BlockException {
		return table.add(document);
	}

	/** The document bytes, or null when the id holds no document. */
	public byte[] read(long id) throws BlockException {
		byte[] document = table.read(id);
		return document == null || document.length == 0 ? null : document;
	}

	public void remove(long id) throws BlockException {
		table.put(new byte[0], id);
	}

	public void setIndexed(long id) throws BlockException {
		table.writeRange(new byte[] {1}, 0, 1, id);
	}

	public long size() {
		return table.size();
	}

	public DocumentRecord get(int id, String charset) throws BlockException, UnsupportedEncodingException {
		byte[] document = read(id);
		return document == null ? null : new DocumentRecord(document, 0);
	}

	public void close() throws BlockException {
		table.close();
	}
}
