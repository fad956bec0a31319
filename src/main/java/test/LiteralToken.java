/*
 * Collects a run of literal text from the HTML reader up to the next letter, digit, '-' or '"'.
 */
package test;

import java.io.IOException;

public class LiteralToken implements TokenSource {

    public StringBuffer buffer = null;

    /**
     * The first character goes back to the reader, so readToken reads it again and applies the
     * same rule.
     */
    public LiteralToken(int c, HtmlReader r) {
        buffer = new StringBuffer();
        if (c != -1) {
            r.pushBackChar(c);
        }
    }

    /**
     * The terminating character is consumed but not buffered, and it is returned; -1 is returned
     * at end of input.
     */
    public int readToken(HtmlReader r) throws IOException {
        int d = -1;
        boolean found = false;
        while (!found && (d = r.read()) != -1) {
            if (Character.isLetterOrDigit( (char) d) || (d == '-' || d == '\"')) {
                found = true;
            }
            else {
                buffer.append( (char) d);

            }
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
