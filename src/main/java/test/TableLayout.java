package test;

/**
 * Names of the tables (or files) of a hot-update context, in the order of Tables.NAMES.
 */
public class TableLayout {

	public static final String[] DEFAULT = {
		"context_reserved0", "context_reserved1",
		"context_words", "context_wordindex",
		"context_pairheads", "context_pairchunks",
		"context_postingheads", "context_postingchunks",
		"context_documents", "context_documentindex",
		"context_results", "context_resultindex",
		"context_categories",
		"context_pages", "context_pageindex" };
}
