package test;

/**
 * Simple tokenizer that cuts words.
 */
public class ByteTokenizer {
	/**
	 * Position of this tokenizer in data (next read start position).
	 */
	public int pos = 0;
	
	/**
	 * Array with data to tokenize.
	 */
	public byte[] data = null;

	/**
	 * Constructor with text to tokenize.
	 * 
	 * @param data source to construct tokens from.
	 */
	public ByteTokenizer(byte[] data) {
		super();
		
		this.data = data;
	}

	/**
	 * Get next tokenizer token.
	 * 
	 * @return the next token from source data.
	 */
	public String nextToken() {
		String token = null;
		boolean end = false;
		
		// Whitespace is skipped. Returns null when only whitespace, or nothing, remains.
		while (!end && pos < data.length) {
			// Process current characters 
			byte ch = data[pos];
			
			// Check if it's space
			if (ch == ' ' || ch == '\r' || ch == '\n' || ch == '\t') {
				pos++;
			} 
			else if (ch == '[') {
				// Bracket, parenthesis and angle tokens include both their opening and their
				// closing characters.
				token = readUntilBracket();
				end = true;
			}
			else if (ch == '(') {
				token = readUntilParen();
				end = true;
			}
			else if (ch == '<') {
				token = readUntilGreater();
				end = true;
			} 
			else {
				token = readBareWord();
				end = true;
			}
		}

		return token;
	}

	/**
	 * Read until <code>&gt;</code> character is reached.
	 * Backslash escaped characters are skipped.
	 * 
	 * @return a string.
	 */
	public String readUntilGreater() {
		boolean end = false;
		
		// Initialize
		int start = pos;
		
		while (!end && pos < data.length) {
			// Check character
			byte ch = data[pos];
			if (ch == '>') {
				pos++;
				end = true;
			} else if (ch == '\\') {
				// A backslash and the byte after it are skipped together, so an escaped '>' does
				// not end the token.
				pos = Math.min(pos + 2, data.length);
			} else {
				pos++;
			}
		}
		
		// Without a closing '>' the token runs to the end of the data. Bytes are decoded with the
		// platform default charset.
		return new String(data, start, pos - start);
	}

	/**
	 * Read all characters up to the closing parenthesis.
	 * Backslash escaped characters are skipped.
	 * 
	 * @return all characters until the closing parenthesis.
	 */
	public String readUntilParen() {
		boolean end = false;
		
		// Initialize
		int start = pos;
		
		while (!end && pos < data.length) {
			// Check character
			byte ch = data[pos];
			if (ch == ')') {
				pos++;
				end = true;
			} else if (ch == '\\') {
				pos = Math.min(pos + 2, data.length);
			} else {
				pos++;
			}
		}
		
		return new String(data, start, pos - start);
	}

	/**
	 * Read all characters up to the closing bracket.
	 * 
	 * @return all characters until the closing bracket.
	 */
	public String readUntilBracket() {
		boolean end = false;
		
		// Initialize
		int start = pos;
		
		while (!end && pos < data.length) {
			// Check character
			if (data[pos] == ']') {
				// Brackets have no escape handling; the first ']' ends the token.
				pos++;
				end = true;
			} else {
				pos++;
			}
		}
		
		return new String(data, start, pos - start);
	}
	
	/**
	 * Read bare word.
	 */
	public String readBareWord() {
		boolean end = false;
		
		// Initialize
		int start = pos;
		
		// Read up to space, '\r', '\n', '\t', '(', '['
		while (!end && pos < data.length) {
			// Check character
			byte ch = data[pos];
			// The stop byte is not consumed, so it starts the next token. '<', ']' and ')' stay
			// inside a bare word.
			if (ch == ' ' || ch == '\r' || ch == '\n' || ch == '\t' || ch == '(' || ch == '[') {
				end = true;
			} else {
				pos++;
			}
		}

		return new String(data, start, pos - start);		
	}
}
