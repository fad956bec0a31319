package test;

import java.io.IOException;

/**
 * Recognizes text outside of markup tags.
 */
public class MarkupTextReader implements TokenSource {
	/**
	 * The token characters.
	 */
	public StringBuffer buffer = null;

	/**
	 * Create the class instance.
	 *
	 * @param first first character read.
	 * @param source the source of characters.
	 */
	public MarkupTextReader(int first, HtmlReader source) 
		throws IOException {
		super();

		buffer = new StringBuffer();

		// Push back the first character unless it is -1 or -3
		if ((first != -1) && (first != -3)) {
			// -1 and -3 are not real characters, so they are not pushed back. Any other value is
			// read again first by readToken.
			source.pushBackChar(first);
		}
	}

	/**
	 * Read the next token from the source.
	 *
	 * @param source the source of characters.
	 */
	public int readToken(HtmlReader source) 
		throws IOException {
		int ch = -1;
		boolean done = false;

		// Read all characters up to '<' or a letter or digit
		while (!done && ((ch = source.read()) != -1)) {
			if (ch == '<') {
				done = true;
			} 
			else if (ch == '&') {
				// Read entity
				HtmlEntityTokenizer tokenizer = new HtmlEntityTokenizer(ch, source);
				tokenizer.readToken(source);
				if (tokenizer.buffer != null) {
					String entity = tokenizer.toString();
					if (HtmlEntityTokenizer.ENTITIES.containsKey(entity)) {
						// Push back character
						int value = 
							((Integer) HtmlEntityTokenizer.ENTITIES.get(entity)).intValue();
						// A known entity's character is pushed back and handled by the next pass,
						// so an entity that stands for a letter or digit ends the text.
						source.pushBackChar(value);
					} 
					else {
						// Append entity content
						buffer.append((char) ch);
						// An unknown entity is kept as written, with the '&' followed by its name.
						buffer.append(entity);
					}
				} 
				else {
					// Append character just read
					buffer.append((char) ch);
				}
			}
			else if (Character.isLetterOrDigit((char) ch)) {
				done = true;
			} 
			else if ((ch == 13) || (ch == 10)) {
				// Optimize white space - '\r' and '\n'
				buffer.append(' ');
			} 
			else if (ch != -1) {
				buffer.append((char) ch);
			}
		}

		return ch;
	}

	/**
	 * Convert this token to string.
	 * 
	 * @return string that represents this token.
	 */
	public String toString() {
		return buffer.toString();
	}

	/**
	 * Get lookahead that this token requires.
	 * 
	 * @return value of lookahead.
	 */
	public int lookahead() {
		// This token requires a lookahead of 2.
		return 2;
	}
}
