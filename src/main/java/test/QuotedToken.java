package test;

/**
 * The quote that opens or closes a phrase in a query; only the '"' itself is consumed.
 */
public class QuotedToken implements TokenSource {

	public QuotedToken(int firstch, HtmlReader source) {
	}

	/**
	 * Returns -2, so the next nextToken call reads a new character.
	 */
	public int readToken(HtmlReader source) {
		return -2;
	}

	public String toString() {
		return "\"";
	}

	public int lookahead() {
		return QueryMatcher.QUOTE_SOURCE;
	}
}
