package test;

import java.io.IOException;

/**
 * Decides which type of token is coming next and spawns new token constructor
 */
public class HtmlTokenFactory implements TokenSourceFactory
{

  public HtmlTokenFactory(HtmlReader reader, HtmlIndexer indexer)
  {
    this.reader = reader;
    this.indexer = indexer;
  }

  public TokenSource nextToken(int c) throws IOException
  {
    TokenSource retval = null;

    // If client hasn't read the char, do it
    if (c == -2) c = reader.read();

    if (c == '<')
    {
      retval = new TagProcessor(c, reader, indexer, this);
    }
    else if (Character.isLetterOrDigit((char) c))
    {
      retval = new WordToken(c, reader);
    }
    else
    {
      retval = new MarkupTextReader(c, reader);
    }

    return retval;
  }

  public boolean inTitle = false;

  public HtmlReader reader = null;

  public HtmlIndexer indexer = null;
}
