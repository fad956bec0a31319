/*
 * Reads an HTML tag name, starting from the character already seen and stopping at '>', whitespace
 * or '='.
 */
package test;

import java.io.IOException;

public class TagNameToken implements Tokenizer {

    public StringBuffer buffer = null;

    /**
     * With c = 'a' and input " href", readToken leaves "a" in the buffer and returns ' '.
     */
    public TagNameToken(int c, HtmlReader r) {
        buffer = new StringBuffer();
        // -1, the end of input, is not a character
        if (c != -1)
            buffer.append( (char) c);

    }

    /**
     * The terminator is returned to the caller but is neither buffered nor pushed back.
     */
    public int readToken(HtmlReader r) throws IOException {
        int d = -1;
        boolean found = false;
        while (!found && (d = r.read()) != -1) {
            if (d == '>') {
                found = true;
            }
            else if (isDelimiter(d)) {
                found = true;

            }
            else {
                buffer.append( (char) d);
            }
        }
        return d;
    }

    public boolean isDelimiter(int d) {
        return Character.isWhitespace( (char) d) || d == '=';
    }

    public int getTokenType() {
        return 3;

    }

    public String toString() {
        return buffer.toString();

    }

}
