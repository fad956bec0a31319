package test;

/**
 * Title of at most limit characters, cut after the last whole word that fits, or cut exactly
 * when exact is set; the fallback when the page has no title words.
 */
public class SymbolTitleBuilder implements TitleBuilder {

	public int limit = -1;
	public boolean exact = false;
	public QueryMatcher query = null;
	public String fallback = null;
	public StringBuffer text = new StringBuffer();

	public SymbolTitleBuilder(int limit, QueryMatcher query, String fallback) {
		this.limit = limit;
		this.query = query;
		this.fallback = fallback;
	}

	public boolean needsMore() {
		return text.length() <= limit;
	}

	public void add(IndexEntry word) {
		text.append(word.getText());
	}

	public String build() {
		String title = text.toString().trim();
		if (title.length() > limit) {
			int cut = limit;
			// Without exact, the cut moves back to the space before the word that does not fit.
			if (!exact && !Character.isWhitespace(title.charAt(limit))) {
				int space = title.lastIndexOf(' ', limit);
				if (space > 0) {
					cut = space;
				}
			}
			title = title.substring(0, cut).trim();
		}
		return title.length() > 0 ? title : fallback;
	}
}
