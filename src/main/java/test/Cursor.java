package test;

import java.io.IOException;

public 
class Cursor { 


	public TokenSource result = null;
	public TokenSourceFactory source = null;
	/**
	 * The character read past the last token, passed to nextToken; -2 (the start value) means
	 * none is pending. -1, returned by readToken, means finished.
	 */
	public int nextChar = -2;
	public HtmlReader reader = null;

	public Cursor(HtmlReader reader, TokenSourceFactory source){ 
		this.reader = reader;
		this.source = source;
	}

	public TokenSource getResult() { 
		return result; 
	} 

	public 
	boolean advance() throws IOException
	{
		// Once finished, result keeps the last block read.
		if (nextChar == -1) {  
			return false;
		}


		result = source.nextToken(nextChar); 
		nextChar  = result.readToken(reader);
		return true;
	} 
}
