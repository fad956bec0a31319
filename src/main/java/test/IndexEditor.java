package test;

import java.util.Enumeration;

/**
 * Changes the index of a table factory: removes documents by URL, and compacts the chains.
 */
public class IndexEditor {

	public final TableFactory storage;

	public IndexEditor(TableFactory storage) {
		this.storage = storage;
	}

	/**
	 * Removes the documents of the URLs: their postings and phrase pairs (when indexed), their
	 * URL and digest pages and the documents themselves. Unknown URLs are passed over.
	 */
	public void remove(String[] urls) throws Exception {
		PageStore pages = storage.getPageStore();
		DocumentStore documents = storage.getDocumentStore();
		for (int i = 0; i < urls.length; i++) {
			UrlRecord url = new UrlRecord(urls[i].getBytes("UTF-8"), pages, -1);
			int id = url.load();
			if (id < 0) {
				continue;
			}
			url.remove();
			byte[] document = documents.read(id);
			if (document == null) {
				continue;
			}
			DigestingStore digests = new DigestingStore(pages);
			SignedRecord signed = digests.createSigned(document);
			if (signed.docId == id) {
				digests.delete(signed.page);
			}
			if (document[0] != 0) {
				// Scores do not matter for the removal, only the word ids.
				DocumentRecord index = new DocumentRecord(document, 0, new RankingConfig(), storage.getWordStore());
				Writable remover = new PostingRemover(storage.getPostingStore(), id);
				for (Enumeration e = index.cache.elements(); e.hasMoreElements();) {
					ResultScore score = (ResultScore) e.nextElement();
					if (score.limit >= 0) {
						remover.write(score);
					}
				}
				storage.getPairStore().writeFieldsWrapped(index, id);
			}
			documents.remove(id);
		}
	}

	public void optimize() throws Exception {
		storage.getPostingStore().store.optimize();
		storage.getPairStore().backend.optimize();
	}

	/** Writes out what the edits left buffered. */
	public void finish() throws Exception {
		storage.getPostingStore().flush();
		storage.getPairStore().sync();
		storage.getPageStore().sync();
	}
}
