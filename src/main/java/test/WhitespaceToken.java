package test;

import java.io.IOException;

/**
 * A run of whitespace (or any other character the factory does not read as a token); type 4,
 * which TokenReader skips. readToken returns the first character after the run.
 */
public class WhitespaceToken implements Tokenizer {

	public WhitespaceToken(int c, HtmlReader r) {
	}

	public int readToken(HtmlReader r) throws IOException {
		int d;
		do {
			d = r.read();
		} while (d != -1 && Character.isWhitespace((char) d));
		return d;
	}

	public int getTokenType() {
		return 4;
	}

	public String toString() {
		return " ";
	}
}
