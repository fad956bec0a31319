/*
 * A parse failure that passes its optional message straight to BaseError.
 */
package test;

public class ParseError extends BaseError
{

	public ParseError() {
		super();
	}
	
	public ParseError( String p_str ) {
		super( p_str );
	}

}
