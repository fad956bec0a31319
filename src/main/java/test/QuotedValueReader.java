package test;

import java.io.IOException;

/**
 * Recognizes a quoted string value token, read after its opening quote.
 */
public class QuotedValueReader implements Tokenizer {
	/**
	 * The token characters.
	 */
	public StringBuffer buffer = null;

	/**
	 * Quote character that terminates the value.
	 */
	public int delimiter = '\"';

	/**
	 * Create a class instance.
	 * 
	 * @param delimiter an attribute delimiter.
	 * @param source the source of characters.
	 */
	public QuotedValueReader(int delimiter, HtmlReader source) {
		// source is not read here. Reading starts in readToken.
		super();

		// Store characters
		this.delimiter = delimiter;
		buffer = new StringBuffer();
	}

	/**
	 * Read the next token from the source.
	 * 
	 * @param source the source of characters.
	 * @return the last character read, or -2 when the delimiter was reached.
	 * @throws IOException an exception while reading characters.
	 */
	public int readToken(HtmlReader source) throws IOException {
		// Returns '>' when it ends the value, -2 at the delimiter and -1 at end of input. Neither
		// terminator is added to the buffer.
		int ch = -1;
		boolean done = false;

		// Read all characters up to '>' or the delimiter
		while (!done && ((ch = source.read()) != -1)) {
			if (ch == '>') {
				done = true;
			} else {
				if (ch == delimiter) {
					done = true;
					ch = -2;
				} else {
					// The buffer is never reset, so repeated calls append to the same value.
					buffer.append((char) ch);
				}
			} 
		}

		return ch;
	}

	/**
	 * Convert this token to string.
	 * 
	 * @return the string that represents this token content.
	 */
	public String toString() {
		return buffer.toString();
	}

	/**
	 * Get the token type.
	 * 
	 * @return an integer that represents the quoted string value token.
	 */
	public int getTokenType() {
		// 3 is the type code for this token.
		return 3;
	}
}
