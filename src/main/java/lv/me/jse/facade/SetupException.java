package lv.me.jse.facade;

/**
 * Setup exception can be throwed for few reasons - configuration file was syntactically wrong, 
 * has some errors or argument can't be used.
 */

public class SetupException extends Exception{
	/**
	 * Holds only a message; no cause is chained.
	 */
	public SetupException(String s){
		super(s);
	}
}
