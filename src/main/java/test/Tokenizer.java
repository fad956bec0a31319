/*
 * Contract for reading one token from an HtmlReader and reporting its type.
 */
package test;

import java.io.IOException;

public interface Tokenizer {

    public int readToken(HtmlReader f) throws IOException;
    
    public int getTokenType();
}
