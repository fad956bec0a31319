package test;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A PDF object that holds one integer: "N G obj value endobj".
 */
public class NumericElement extends PdfObject {

	private static final Pattern NUMBER = Pattern.compile(".*?obj[ \t\r\n]*([0-9\\-]+).*");

	public int number = 0;

	public NumericElement(String objText) {
		Matcher m = NUMBER.matcher(objText);
		if (m.matches()) {
			number = Integer.parseInt(m.group(1));
		}
	}

	public int intValue() {
		return number;
	}
}
