package test;

import java.io.IOException;

public 
class Cursor { 


	public TokenSource result = null;
	public BlockSource source = null;
	/**
	 * -2 means not yet started and is passed to nextBlock on the first call. -1, returned by
	 * readToken, means finished.
	 */
	public int position = -2;
	public HtmlReader context = null;

	public Cursor(HtmlReader context, BlockSource source){ 
		this.context = context;
		this.source = source;
	}

	public TokenSource getResult() { 
		return result; 
	} 

	public 
	boolean advance() throws IOException
	{
		// Once finished, result keeps the last block read.
		if (position == -1) {  
			return false;
		}


		result = source.nextBlock(position); 
		position  = result.readToken(context);
		return true;
	} 
}
