package test;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX Handler for the logger backup file.
 */
public class LogRecordHandler extends DefaultHandler {
	/**
	 * Record in work.
	 */
	public LogEntry currentRecord = null;
	
	/**
	 * Current element value builder. This object is not <code>null</code> only
	 * if some field is started.
	 */
	public CharSink currentField = null;
	
	/**
	 * Report to take search parameters and produce a report.
	 */
	public Report report = null;
	
	/**
	 * Simple constructor to initialize class members.
	 * 
	 * @param report the report to add records to.
	 */
	public LogRecordHandler(Report report) {
		super();
		
		// Assign report and check
		this.report = report;
		// The report is required, since every finished record is handed to it.
		if (this.report == null) {
			throw new IllegalArgumentException("Report can not be null"); //$NON-NLS-1$
		}
	}

	/**
	 * Begin the scope of an element.
	 * 
	 * @param namespaceURI the namespace URI, or zero length.
	 * @param localName the local name.
	 * @param qName the qualified name.
	 * @param attrs the attributes attached to the element.
	 */
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes attrs) {
		// Sanity check
		if (qName == null) {
			throw new IllegalArgumentException("Element name can not be null"); //$NON-NLS-1$
		}

		// A record that starts before the previous one has ended is rejected.
		if (qName.equals("record")) { //$NON-NLS-1$
			// Sanity check
			if (currentRecord != null) {
				throw new IllegalArgumentException("Incorrect XML file!"); //$NON-NLS-1$
			}
			
			// Create a new record
			currentRecord = new LogEntry();
			currentField = null;
		}
		else if (currentRecord == null) {
			// Fields of a dropped record, or outside any record, are not captured.
			currentField = null;
		}
		else if (qName.equals("time")) { //$NON-NLS-1$
			// The field elements point currentField at the open record's buffers.
			currentField = currentRecord.time;
		}
		else if (qName.equals("message")) { //$NON-NLS-1$
			currentField = currentRecord.message;
		}
		else if (qName.equals("bundle")) { //$NON-NLS-1$
			// ignore
		}
		else if (qName.equals("class")) { //$NON-NLS-1$
			currentField = currentRecord.className;
		}
		else if (qName.equals("method")) { //$NON-NLS-1$
			currentField = currentRecord.method;
		}
		else if (qName.equals("logger")) { //$NON-NLS-1$
			currentField = currentRecord.logger;
		}
		else {
			// Unknown field
			currentRecord = null;
			// Any unknown element drops the record in progress and stops capturing fields.
			currentField = null;
		}
	}

	/**
	 * End the scope of an element.
	 * 
	 * @param namespaceURI the namespace URI, or zero length.
	 * @param localName the local name.
	 * @param qName the qualified name.
	 */
	public void endElement(String namespaceURI, String localName,
			String qName) {
		// Sanity check
		if (qName == null) {
			throw new IllegalArgumentException("Element name can not be null"); //$NON-NLS-1$
		}

		// The field's text is complete at its end, so later characters go to no field.
		currentField = null;
		if (qName.equals("record")) { //$NON-NLS-1$
			// Add current record
			report.addRecord(currentRecord);
			// Clearing the record lets the next record start pass the nesting check.
			currentRecord = null;
		}
	}

	/**
	 * Receive a set of character data for the current element.
	 * 
	 * @param ch the array of characters.
	 * @param start the start index for considered characters.
	 * @param length the count of characters in the array.
	 */
	public void characters(char[] ch, int start, int length) {
		// Sanity check
		if (ch == null) {
			throw new IllegalArgumentException("Array can not be null"); //$NON-NLS-1$
		}

		// Append characters to current buffer
		if (currentField != null) {
			// A field's text may come in several callbacks; each chunk is appended.
			currentField.write(ch, start, length);
		}
	}
}
