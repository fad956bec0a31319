package test;

import java.io.IOException;

/**
 * Tokenizer responsible for reading stream into tokens
 */
public class TokenReader {

  public Tokenizer token = null;
  public TokenizerFactory factory = null;
  public HtmlReader reader = null;
  /**
   * -2 means no character is pending yet. -1, as returned by read, marks the end of the stream.
   */
  public int pending = -2;
  
  public TokenReader(HtmlReader reader, TokenizerFactory factory) {
    this.reader = reader;
    this.factory = factory;
  }
  
  /**
   * Pushes the pending character back to the reader.
   */
  public void unread() {
    // The initial -2 is never pushed back.
    if (pending != -2)
      reader.pushBackChar(pending);
  }
  
  public Tokenizer getResult() {
    return token;
  }
  
  /**
   * Reads a next token, skipping tokens of type 4.
   *
   * 
   * @return false at the end of stream or on a token of type 1
   */
  public boolean next() throws IOException {
    do {
      if (pending == -1)
        return false;

      token = factory.createToken(pending, reader);
      // readToken returns the character after the token, and that character seeds the creation of
      // the next token.
      pending = token.readToken(reader);
      if (token != null && token.getTokenType() == 1)
        return false;
    } while (token.getTokenType() == 4);
    return true;
  }
}
