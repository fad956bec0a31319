package test;

public class MinusToken implements TokenSource {
	public StringBuffer buf = null;

	public MinusToken(int firstch, HtmlReader source) {

	}

	/**
	 * Returns -2 so the next nextToken call reads a fresh character.
	 */
	public int readToken(HtmlReader source) {
		return -2;
	}

	public String toString() {
		return "-";
	}

	public int lookahead() {
		return 6;
	}
}
