package test;

public class StarToken implements TokenSource {
	public StringBuffer buf = null;

	public StarToken(int firstch, HtmlReader source) {

	}

	/**
	 * Returns -2, so the next nextToken call reads a new character.
	 */
	public int readToken(HtmlReader source) {
		return -2;
	}

	public String toString() {
		return "*";
	}
	public int lookahead() {
		return QueryMatcher.STAR_SOURCE;
	}
}
