/*
 * Picks a token class from one character: '>', '=', a quote, or whitespace get their own types,
 * and anything else starts a name token.
 */
package test;

import java.io.IOException;

public class DefaultTokenFactory implements TokenizerFactory {
    public Tokenizer createToken(int c, HtmlReader in)
        throws IOException {
        Tokenizer t = null;

        // A value of -2 means no character is in hand yet, so one is read from the stream first.
        if (c == -2) {
            c = in.read();
        }

        if (c == '>') {
            t = new CloseBracketToken(c, in);
        } else if (c == '=') {
            t = new EqualsToken(c, in);
        } else if ((c == '\'') || (c == '"')) {
            t = new QuotedValueReader(c, in);
        } else if (!Character.isWhitespace((char) c)) {
            t = new TagNameToken(c, in);
        } else {
            t = new WhitespaceToken(c, in);
        }

        return t;
    }
}
