/*
 * Chooses a query token type from its first character: a letter or digit starts a word, '-', '*',
 * ':' and '"' each get their own token, and anything else gets a literal. A firstch of -2 means no
 * character is pending, so one is read from the source first.
 */
package test;

import java.io.IOException;

public class QueryTokenFactory implements TokenSourceFactory {
	public HtmlReader source = null;

	public QueryTokenFactory(HtmlReader source) {
		this.source = source;
	}

	public TokenSource nextToken(int firstch)
		throws IOException {
		TokenSource retValue = null;
		if (firstch == -2)
			firstch = source.read();
		if (Character.isLetterOrDigit((char) firstch)) {
			retValue = new WordToken(firstch, source);
		} else if (firstch == '-') // If minus
			retValue = new MinusToken(firstch, source);
		else if (firstch == '*') // If star
			retValue = new StarToken(firstch, source);
		else if (firstch == ':') // If colon
			retValue = new ColonTokenizer(firstch, source);
		else if (firstch == '"') // if quote
			retValue = new QuotedToken(firstch, source);
		else
			retValue = new LiteralToken(firstch, source);
		return retValue;

	}

}
