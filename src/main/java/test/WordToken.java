package test;

import java.io.IOException;
import java.text.BreakIterator;

public class WordToken implements TokenSource, Tokenizer {

    public StringBuffer buffer = null;

    public String word = null;

    /**
     * Shared by all instances, and setText replaces its text, so readToken uses it synchronized.
     */
    public static BreakIterator wordBreaker = BreakIterator.getWordInstance();

    public int lastChar = -1;

    public WordToken(int c, HtmlReader r) {
        buffer = new StringBuffer();
        buffer.append( (char) c);

    }

    /**
     * Says whether d continues the word and sets lastChar to the character to append, or to the
     * terminator. An entity that stands for a letter or digit continues the word; any other
     * entity text goes back to the reader and '&' ends the word.
     */
    public boolean accepts(int d, HtmlReader r) throws IOException {
        lastChar = d;
        if (d == '&') {
            HtmlEntityTokenizer entity = new HtmlEntityTokenizer(d, r);
            entity.readToken(r);
            if (entity.buffer != null) {
                Integer value = (Integer) HtmlEntityTokenizer.ENTITIES.get(entity.toString());
                if (value != null && Character.isLetterOrDigit((char) value.intValue())) {
                    lastChar = value.intValue();
                    return true;
                }
                r.pushBack(entity.buffer);
            }
            return false;
        }
        return Character.isLetterOrDigit((char) d);
    }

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
        int start;
        int end = -1;
        synchronized (wordBreaker) {
            wordBreaker.setText(text);
            start = wordBreaker.first();
            end = wordBreaker.next();
        }
        if (end != BreakIterator.DONE) {
            word = text.substring(start, end);
            if (end != text.length()) {
                r.pushBack(new StringBuffer(buffer.substring(end)));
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

    public int getTokenType() {
        return lookahead();
    }

}
