package test;

import java.util.HashMap;
import java.util.Map;

/**
 * Splits a WWW-Authenticate value such as <code>Basic realm="My Realm"</code> into its
 * scheme and its parameters.
 */
public class ChallengeParser {

	/**
	 * The scheme: the text before the first space, in lower case.
	 */
	public static String extractScheme(String line) {
		String s = line.trim();
		int i = s.indexOf(' ');
		return (i < 0 ? s : s.substring(0, i)).toLowerCase();
	}

	/**
	 * The parameters after the scheme, name=value or name="value" separated by commas; the
	 * names are lower-cased.
	 */
	public static Map extractParams(String line) {
		Map params = new HashMap();
		String s = line.trim();
		int i = s.indexOf(' ');
		int pos = i < 0 ? s.length() : i;
		while (pos < s.length()) {
			int eq = s.indexOf('=', pos);
			if (eq < 0) {
				break;
			}
			String name = s.substring(pos, eq).replace(',', ' ').trim().toLowerCase();
			StringBuffer value = new StringBuffer();
			pos = eq + 1;
			while (pos < s.length() && s.charAt(pos) == ' ') {
				pos++;
			}
			if (pos < s.length() && s.charAt(pos) == '"') {
				// Quoted string: a backslash escapes the next character.
				for (pos++; pos < s.length() && s.charAt(pos) != '"'; pos++) {
					if (s.charAt(pos) == '\\' && pos + 1 < s.length()) {
						pos++;
					}
					value.append(s.charAt(pos));
				}
				pos++;
				params.put(name, value.toString());
			} else {
				for (; pos < s.length() && s.charAt(pos) != ','; pos++) {
					value.append(s.charAt(pos));
				}
				params.put(name, value.toString().trim());
			}
			pos = s.indexOf(',', pos);
			if (pos < 0) {
				break;
			}
			pos++;
		}
		return params;
	}
}
