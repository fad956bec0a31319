/*
 * Tokenizer for the '=' symbol: it ignores its constructor arguments and the reader, reports type
 * 2 and returns -2 from readToken.
 */
package test;

public class EqualsToken implements Tokenizer
{

    public StringBuffer buffer;

    public EqualsToken(int intValue, HtmlReader htmlReader)
    {
        buffer = null;
    }

    public int readToken(HtmlReader htmlReader)
    {
        return -2;
    }

    public String toString()
    {
        return "=";
    }

    public int getTokenType()
    {
        return 2;
    }
}
