package test;

import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * The cross-reference table of a PDF file: the byte offset of each object in use, read from the
 * lines between "xref" and "trailer" ("first count" subsection headers, then one
 * "offset generation n|f" line per object).
 */
public class XrefTable {

	/**
	 * Offsets (Long) keyed by object number (Long).
	 */
	public Hashtable entries = new Hashtable();

	public XrefTable(String[] lines) {
		long number = 0;
		for (int i = 0; i < lines.length; i++) {
			StringTokenizer st = new StringTokenizer(lines[i]);
			int count = st.countTokens();
			if (count == 2) {
				number = Long.parseLong(st.nextToken());
			} else if (count == 3) {
				long offset = Long.parseLong(st.nextToken());
				st.nextToken();
				if (st.nextToken().equals("n")) {
					entries.put(new Long(number), new Long(offset));
				}
				number++;
			}
		}
	}

	/**
	 * Throws PdfException for an object the table does not hold.
	 */
	public long offsetOf(int obj) throws PdfException {
		Long offset = (Long) entries.get(new Long(obj));
		if (offset == null) {
			throw new PdfException("No object " + obj);
		}
		return offset.longValue();
	}
}
