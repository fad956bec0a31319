/*
 * A token source that reads no input. Its readToken always returns -2, it prints as a colon, it
 * reports a lookahead of 9, and its constructor ignores its arguments.
 */
package test;

public class ColonTokenizer implements TokenSource {

    public StringBuffer buffer=null;

    public ColonTokenizer(int firstLetter,HtmlReader reader) {
    }

    public int readToken(HtmlReader f) {
        return -2;
    }

    public String toString() {
        return ":";
    }

    public int lookahead() {
        return 9;
    }
}
