package test;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Rewrites the start of a URL that the pattern (a regular expression) matches.
 */
public class UrlReplacement implements Serializable {

	public Pattern pattern = null;

	public String replacement = null;

	public UrlReplacement(String pattern, String replacement) {
		this.pattern = Pattern.compile(pattern);
		this.replacement = replacement;
	}

	/**
	 * The rewritten URL, or null when the pattern does not match its start.
	 */
	public String apply(String url) {
		Matcher m = pattern.matcher(url);
		if (m.lookingAt()) {
			return replacement + url.substring(m.end());
		}
		return null;
	}

	public Element toElement(Document doc) {
		Element e = doc.createElement("replacement");
		e.setAttribute("pattern", pattern.pattern());
		e.setAttribute("with", replacement);
		return e;
	}
}
