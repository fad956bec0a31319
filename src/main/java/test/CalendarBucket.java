package test;

import java.io.IOException;
import java.io.Writer;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * Calendar bucket that counts log messages for a calendar period.
 */
public class CalendarBucket {
	/**
	 * This calendar.
	 */
	public Calendar calendar = null;

	/**
	 * Table of keys and entries in this bucket.
	 */
	public Hashtable entries = new Hashtable();

	/**
	 * Count of items added to this bucket.
	 */
	public int count = 0;
	
	/**
	 * Create the bucket for a calendar.
	 * 
	 * @param c this calendar.
	 */
	public CalendarBucket(Calendar c) {
		this.calendar = c;
	}

	/**
	 * Get count in this bucket.
	 * 
	 * @return number of records added to this bucket.
	 */
	public int getCount() {
		return count;
	}

	/**
	 * Write the table of values to writer.
	 * 
	 * @param writer the writer to write data to.
	 * @throws IOException when writing data to writer fails.
	 */
	public void writeTable(Writer writer) 
		throws IOException {
		// Sort the tree
		EntryComparator comp = new EntryComparator();
		// Entries the comparator reports as equal appear only once in the table.
		TreeSet set = new TreeSet(comp);
		Enumeration enu = entries.elements();
		while (enu.hasMoreElements()) {
			set.add(enu.nextElement());
		}

		// Write the table
		writer.write("<table width=\"100%\">"); //$NON-NLS-1$
		Iterator it = set.iterator();
		while (it.hasNext()) {
			CountEntry e = (CountEntry) it.next();
			// The key is escaped. The count is a number and needs no escaping.
			writer.write("<tr><td>" + escapeHtml(String.valueOf(e.key)) + "</td><td>" + e.count + "</td></tr>\r\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		writer.write("</table>"); //$NON-NLS-1$
	}
	
	/**
	 * Escape HTML special characters.
	 * 
	 * @param text the text to escape.
	 * @return escaped text.
	 */
	private static String escapeHtml(String text) {
		// '&' is replaced first so the '&' in the entities added afterwards is not escaped again.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
	}
	
	/**
	 * Add record to bucket.
	 * 
	 * @param record the log record.
	 */
	public void addRecord(LogEntry record) {
		CountEntry entry = null;
		// Keyed by the normalized query. Hashtable rejects a null key, so a record without one
		// throws.
		if (entries.containsKey(record.query.value)) {
			entry = (CountEntry) entries.get(record.query.value);
		} else {
			entry = new CountEntry(record.query.value, 0);
			entries.put(record.query.value, entry);
		}
		// The bucket total and the per-message count both grow by one for every record.
		count++;
		entry.count++;
	}
}
