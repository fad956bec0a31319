/*
 * Picks a token class from one character, first reading a character from the reader when it is
 * given -2.
 */
package test;

import java.io.IOException;

/**
 * Creates a token from its first character.
 */
public class CommentTokenFactory implements TokenizerFactory {

	public Tokenizer createToken( int p_in, HtmlReader p_reader ) 
		throws IOException 
	{
		int token = p_in;
		Tokenizer ret = null;
		// -2 means no character has been read yet, so one is pulled from the reader.
		if ( token == -2 ) {
			token = p_reader.read();
		}
		if ( token == '-' ) {
			ret = new HyphenToken( token, p_reader );
		} else if ( Character.isLetterOrDigit( (char)token ) ) {
			ret = new WordToken( token, p_reader );
		} else {
			ret = new WhitespaceToken( token, p_reader );
		}
		return ret;
	}

}
