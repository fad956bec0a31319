/*
 * Appends the text of each added word as it is and counts the words. build trims the joined text
 * and returns fallback when nothing is left.
 */
package test;

/**
 * Title of at most maxWords words; the fallback when the page has none.
 */
public class WordTitleBuilder implements TitleBuilder {

	public int maxWords = -1;
	public int words = 0;
	public QueryMatcher query = null;
	public String fallback = null;
	public StringBuffer text = new StringBuffer();

	public WordTitleBuilder(int maxWords, QueryMatcher query, String fallback) {
		this.maxWords = maxWords;
		this.query = query;
		this.fallback = fallback;
	}

	public boolean needsMore() {
		// A maxWords of zero or less asks for no word.
		return words < maxWords;
	}

	public void add(IndexEntry word) {
		text.append(word.getText());
		words++;
	}

	public String build() {
		String title = text.toString().trim();
		return title.length() > 0 ? title : fallback;
	}
}
