/*
 * readToken returns a token code read from an HtmlReader. lookahead returns an int without taking
 * a reader.
 */
package test;

import java.io.IOException;

public interface TokenSource
{

	public int readToken( HtmlReader p_source ) throws IOException;
	public int lookahead();

}
