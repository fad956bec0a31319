package test;

import java.io.IOException;
import java.text.BreakIterator;

public abstract class WordToken implements TokenSource {

    public StringBuffer buffer = null;

    public String word = null;

    /**
     * Shared by all instances, and setText replaces its text, so readToken must not run on two
     * threads at once.
     */
    public static BreakIterator wordBreaker = BreakIterator.getWordInstance();

    public int lastChar = -1;

    public WordToken(int c, HtmlReader r) {
        buffer = new StringBuffer();
        buffer.append( (char) c);

    }

    public abstract boolean accepts(int d, HtmlReader r) throws IOException;

    /**
     * The loop appends lastChar, not d, so accepts must set lastChar.
     */
    public int readToken(HtmlReader r) throws IOException {
        int d = -1;
        boolean found = false;
        while (!found && (d = r.read()) != -1) {
            if (accepts(d, r)) {
                buffer.append( (char) lastChar);
            }
            else {
                found = true;
            }
            d = lastChar;
        }
        String text = buffer.toString();
        // Only the first word segment is kept, and the rest is unread: buffer "ab,c" gives word
        // "ab" and pushes back ",c".
        wordBreaker.setText(text);
        int start = wordBreaker.first();
        int end = -1;
        if ( (end = wordBreaker.next()) != BreakIterator.DONE) {
            word = text.substring(start, end);
            if (end != text.length()) {
                r.unread(new StringBuffer(buffer.substring(end)));
            }
        }
        return d;
    }

    public String toString() {
        return word;

    }

    public int lookahead() {
        return 3;
    }

}
