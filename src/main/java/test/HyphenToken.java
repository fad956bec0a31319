package test;

import java.io.IOException;

/**
 * A '-' in a comment. When it starts "-->", the comment ends here and the token has type 1;
 * otherwise it is a plain hyphen of type 6.
 */
public class HyphenToken implements Tokenizer {

	public boolean end = false;

	public HyphenToken(int c, HtmlReader r) {
	}

	public int readToken(HtmlReader r) throws IOException {
		end = r.matches("->");
		return -2;
	}

	public int getTokenType() {
		return end ? 1 : 6;
	}

	public String toString() {
		return "-";
	}
}
