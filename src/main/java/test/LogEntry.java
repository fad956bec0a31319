package test;

import java.util.Calendar;

/**
 * One record of an XML log file as LogRecordHandler reads it. Report derives the query and the
 * date from the message and the time.
 */
public class LogEntry {
	public Text time = new Text();
	public Text message = new Text();
	public Text className = new Text();
	public Text method = new Text();
	public Text logger = new Text();
	public Text query = new Text();
	public DateValue date = new DateValue();

	/**
	 * Text of one field.
	 */
	public static class Text implements CharSink {
		public String value = null;

		public void write(char[] buffer, int off, int len) {
			value = (value == null ? "" : value) + new String(buffer, off, len);
		}
	}

	/**
	 * Date of the record.
	 */
	public static class DateValue {
		public Calendar value = null;
	}
}
