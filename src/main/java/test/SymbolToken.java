package test;

import java.io.IOException;

/**
 * Text between words (type 2): every character up to the next letter or digit, which is returned
 * as the pending character.
 */
public class SymbolToken implements TokenSource {

	public StringBuffer buffer = null;

	/**
	 * c is pushed back so that readToken sees it first; -1 marks end of input.
	 */
	public SymbolToken(int c, HtmlReader r) {
		buffer = new StringBuffer();
		if (c != -1) {
			r.pushBackChar(c);
		}
	}

	public int readToken(HtmlReader r) throws IOException {
		int d;
		while ((d = r.read()) != -1 && !Character.isLetterOrDigit((char) d)) {
			buffer.append((char) d);
		}
		return d;
	}

	public int lookahead() {
		return 2;
	}

	public String toString() {
		return buffer.toString();
	}
}
