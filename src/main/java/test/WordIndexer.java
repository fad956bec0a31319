package test;

import java.util.Enumeration;

/**
 * Indexes the stored documents that are not indexed yet, in the order of their ids: the postings
 * of every word and substring (with its score) and the phrase pairs.
 */
public class WordIndexer {

	public final StorageContext context;

	public WordIndexer(StorageContext context) {
		this.context = context;
	}

	/**
	 * dictionary gives the word ids; it may be a copy of the context's dictionary.
	 */
	public void build(WordStore dictionary, RankingConfig ranking) throws Exception {
		DocumentStore documents = context.getDocumentStore();
		PostingWriter ranker = context.getPostingStore();
		RecordWriter pairs = context.getPairStore();
		long length = documents.size();
		for (int id = 0; id < length; id++) {
			byte[] document = documents.read(id);
			if (document == null || document[0] != 0) {
				continue;
			}
			DocumentRecord index = new DocumentRecord(document, 0, ranking, dictionary);
			Writable visitor = new IndexedVisitor(ranker, id);
			for (Enumeration e = index.cache.elements(); e.hasMoreElements();) {
				ResultScore score = (ResultScore) e.nextElement();
				// Separators have an empty key, and so no word id.
				if (score.limit >= 0) {
					visitor.write(score);
				}
			}
			pairs.writeFields(index, id);
			documents.setIndexed(id);
		}
	}

	/** Writes out the buffered postings and phrase pairs. */
	public void finish() throws Exception {
		context.getPostingStore().flushAll();
		context.getPairStore().backend.flushAll();
		context.getPostingStore().flush();
		context.getPairStore().flush();
	}
}
