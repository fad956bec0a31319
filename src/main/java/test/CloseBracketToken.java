package test;

/**
 * The '>' that ends a tag; type 1. readToken hands the '>' back as pending, so that
 * TokenReader.unread() returns it to the stream for the skip past the tag end.
 */
public class CloseBracketToken implements Tokenizer {

	public CloseBracketToken(int c, HtmlReader r) {
	}

	public int readToken(HtmlReader r) {
		return '>';
	}

	public int getTokenType() {
		return 1;
	}

	public String toString() {
		return ">";
	}
}
