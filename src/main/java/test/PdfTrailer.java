/*
 * Holds the trailer fields of a cross-reference section. mergeFrom copies in those table entries
 * from another trailer that this one lacks.
 */
package test;

import java.util.Enumeration;

public class PdfTrailer {
	
	public NamedReference rootRef = null;
	public NamedReference infoRef = null;
	public int size = -1;
	public int entryCount = -1;
	public long prevOffset = -1;
	public XrefTable table = null;

	public void mergeFrom(PdfTrailer entry) {

		// Copy the entries this table does not have yet
		Enumeration iter = entry.table.entries.keys();
		while (iter.hasMoreElements()) {
			Long key = (Long) iter.nextElement();
			// A key already present keeps this table's value. Both this table and the other
			// trailer's table must be non-null.
			if (table.entries.containsKey(key) == false) {
				table.entries.put(key, entry.table.entries.get(key));
			}
		}

	}

}
