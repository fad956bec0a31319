/*
 * Builds a Tokenizer from a character c and the reader it reads from.
 */
package test;

import java.io.IOException;

public interface TokenizerFactory {

    public Tokenizer createToken(int c, HtmlReader reader) throws IOException;

}
