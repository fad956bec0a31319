package test;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A reference "/Key N G R" read from a trailer line; objectNumber is N, or -1 when the line does
 * not hold one.
 */
public class NamedReference {

	public String key = null;

	public int objectNumber = -1;

	public NamedReference(String key, String line) {
		this.key = key;
		Matcher m = Pattern.compile(".*/" + key + " +([0-9]+) +([0-9]+) +R.*").matcher(line);
		if (m.matches()) {
			objectNumber = Integer.parseInt(m.group(1));
		}
	}
}
