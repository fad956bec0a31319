package test;

import java.io.IOException;

/**
 * Factory to create HTML tokens.
 */
public class TextTokenFactory implements TokenSourceFactory {
	/**
	 * The reader to read characters from.
	 */
	public HtmlReader reader = null;

	/**
	 * Create a class instance.
	 * 
	 * @param source the source of characters.
	 */
	public TextTokenFactory(HtmlReader source) {
		// Store the source
		this.reader = source;
	}

	/**
	 * Create the next token depending on the given lookahead.
	 * 
	 * @param lookahead the lookahead of the required token. 
	 * This is the first character read from the data source.
	 */
	public TokenSource nextToken(int lookahead) 
		throws IOException {
		TokenSource token = null;

		// Read the next character when lookahead is -2
		if (lookahead == -2) {
			// -2 means no character is pending, so a new one is read.
			lookahead = reader.read();
		}

		// Determine tokenizer based on lookahead
		if (Character.isLetterOrDigit((char)lookahead)) {
			// -1 cast to char is not a letter or digit, so end of input yields a SymbolToken.
			token = new WordToken(lookahead, reader);
		} else {
			token = new SymbolToken(lookahead, reader);
		}

		return token;
	}
}
