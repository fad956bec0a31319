package test;

/**
 * Names of the live tables (and of the files of a file storage), by the indices the table
 * factories read: 2-3 dictionary, 4-5 phrase pairs (headers, chunks), 6-7 postings (headers,
 * chunks), 8-9 documents, 10-11 results, 12 categories, 13-14 URL and digest pages. A store with
 * one table uses the first name of its pair in a database. 0 and 1 are held by no store.
 */
public class Tables {

	public static final String[] NAMES = {
		"reserved0", "reserved1",
		"words", "wordindex",
		"pairheads", "pairchunks",
		"postingheads", "postingchunks",
		"documents", "documentindex",
		"results", "resultindex",
		"categories",
		"pages", "pageindex" };
}
