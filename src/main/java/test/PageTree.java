package test;

import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The pages of a PDF document, found by walking /Kids from the catalog's /Pages node, and the text
 * that the content streams of the pages show (operators Tj, TJ, ' and "). String bytes are read
 * as single-byte characters.
 */
public class PageTree {

	private static final Pattern REFERENCE = Pattern.compile("([0-9]+) +([0-9]+) +R");

	/**
	 * The page dictionaries in document order.
	 */
	public Vector pages = new Vector();

	public StringBuffer text = new StringBuffer();

	public PageTree(DictionaryElement pagesDict, PdfReader r) throws Exception {
		addKids(pagesDict, r);
	}

	public boolean hasPages() throws Exception {
		return pages.size() > 0;
	}

	public String getText() {
		return text.toString();
	}

	private void addKids(DictionaryElement node, PdfReader r) throws Exception {
		ArrayElement kids = node.getBracketValue("Kids", r);
		if (kids == null) {
			return;
		}
		Matcher m = REFERENCE.matcher(kids.content);
		while (m.find()) {
			PdfObject kid = r.readObject(Integer.parseInt(m.group(1)));
			if (kid instanceof DictionaryElement) {
				DictionaryElement dict = (DictionaryElement) kid;
				if (dict.getBracketValue("Kids", r) != null) {
					addKids(dict, r);
				} else {
					pages.add(dict);
					addContents(dict, r);
				}
			}
		}
	}

	/**
	 * /Contents is one stream or an array of streams, read as one content stream.
	 */
	private void addContents(DictionaryElement page, PdfReader r) throws Exception {
		ArrayElement parts = page.getBracketValue("Contents", r);
		if (parts != null) {
			Matcher m = REFERENCE.matcher(parts.content);
			while (m.find()) {
				PdfObject part = r.readObject(Integer.parseInt(m.group(1)));
				if (part instanceof PdfStream) {
					extractText(((PdfStream) part).data, text);
				}
			}
		} else {
			PdfStream content = page.getReference("Contents", r);
			if (content != null) {
				extractText(content.data, text);
			}
		}
		text.append('\n');
	}

	/**
	 * Appends the strings that the text showing operators of a content stream show. Text
	 * positioning operators and large gaps in TJ arrays give a space, ' and " a new line.
	 */
	public static void extractText(byte[] data, StringBuffer out) {
		StringBuffer operands = new StringBuffer();
		boolean inArray = false;
		int i = 0;
		while (i < data.length) {
			int c = data[i] & 0xff;
			if (c == '(') {
				i = readLiteral(data, i + 1, operands);
			} else if (c == '<' && i + 1 < data.length && data[i + 1] == '<') {
				i += 2;
			} else if (c == '<') {
				i = readHex(data, i + 1, operands);
			} else if (c == '>' || c == '{' || c == '}') {
				i++;
			} else if (c == '[') {
				inArray = true;
				i++;
			} else if (c == ']') {
				inArray = false;
				i++;
			} else if (c == '%') {
				while (i < data.length && data[i] != '\r' && data[i] != '\n') {
					i++;
				}
			} else if (CodecUtils.isWhitespace(c)) {
				i++;
			} else {
				int start = i;
				do {
					i++;
				} while (i < data.length && isRegular(data[i] & 0xff));
				String word = new String(data, start, i - start, java.nio.charset.StandardCharsets.ISO_8859_1);
				if (c == '/') {
					continue;
				}
				if (c == '-' || c == '+' || c == '.' || Character.isDigit((char) c)) {
					// A large negative gap between the strings of a TJ array is a space
					if (inArray && isNumber(word) && Double.parseDouble(word) <= -200) {
						operands.append(' ');
					}
					continue;
				}
				if (word.equals("Tj") || word.equals("TJ")) {
					out.append(operands);
				} else if (word.equals("'") || word.equals("\"")) {
					out.append('\n').append(operands);
				} else if (word.equals("Td") || word.equals("TD") || word.equals("T*")
						|| word.equals("Tm") || word.equals("BT") || word.equals("ET")) {
					out.append(' ');
				} else if (word.equals("ID")) {
					i = skipInlineImage(data, i);
				}
				operands.setLength(0);
				inArray = false;
			}
		}
	}

	private static boolean isRegular(int c) {
		return !CodecUtils.isWhitespace(c) && "()<>[]{}/%".indexOf(c) < 0;
	}

	private static boolean isNumber(String word) {
		try {
			Double.parseDouble(word);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Reads a (string) with its escapes and nested parentheses; returns the index after it.
	 */
	private static int readLiteral(byte[] data, int i, StringBuffer out) {
		int depth = 1;
		while (i < data.length) {
			int c = data[i++] & 0xff;
			if (c == '(') {
				depth++;
			} else if (c == ')') {
				if (--depth == 0) {
					break;
				}
			} else if (c == '\\' && i < data.length) {
				c = data[i++] & 0xff;
				switch (c) {
				case 'n': c = '\n'; break;
				case 'r': c = '\r'; break;
				case 't': c = '\t'; break;
				case 'b': c = '\b'; break;
				case 'f': c = '\f'; break;
				case '\r':
					if (i < data.length && data[i] == '\n') {
						i++;
					}
					continue;
				case '\n':
					continue;
				default:
					if (c >= '0' && c <= '7') {
						int v = c - '0';
						for (int k = 0; k < 2 && i < data.length && data[i] >= '0' && data[i] <= '7'; k++) {
							v = v * 8 + (data[i++] - '0');
						}
						c = v & 0xff;
					}
				}
			}
			out.append((char) c);
		}
		return i;
	}

	/**
	 * Reads a <hex string>; returns the index after it.
	 */
	private static int readHex(byte[] data, int i, StringBuffer out) {
		int value = -1;
		while (i < data.length && data[i] != '>') {
			int d = Character.digit((char) (data[i++] & 0xff), 16);
			if (d < 0) {
				continue;
			}
			if (value < 0) {
				value = d;
			} else {
				out.append((char) (value * 16 + d));
				value = -1;
			}
		}
		if (value >= 0) {
			out.append((char) (value * 16));
		}
		return i + 1;
	}

	/**
	 * Skips the data of an inline image up to its "EI"; returns the index after it.
	 */
	private static int skipInlineImage(byte[] data, int i) {
		for (i++; i + 1 < data.length; i++) {
			if (data[i] == 'E' && data[i + 1] == 'I' && CodecUtils.isWhitespace(data[i - 1] & 0xff)
					&& (i + 2 == data.length || CodecUtils.isWhitespace(data[i + 2] & 0xff))) {
				return i + 2;
			}
		}
		return data.length;
	}
}
