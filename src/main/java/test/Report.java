package test;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

/**
 * Report of the logged searches: hands every log record to the months and weeks reports and
 * writes them as HTML files into its directory.
 */
public class Report {
	/**
	 * The reports that count the records.
	 */
	public SearchListener[] listeners = null;

	/**
	 * Report into the current directory.
	 */
	public Report() {
		this(new File("."));
	}

	/**
	 * @param dir the directory to write the reports to.
	 */
	public Report(String dir) {
		this(new File(dir));
	}

	/**
	 * @param dir the directory to write the reports to.
	 */
	public Report(File dir) {
		listeners = new SearchListener[] {
			new MonthPeriodModel(new File(dir, "months.html")), //$NON-NLS-1$
			new WeekPeriodModel(new File(dir, "weeks.html")) //$NON-NLS-1$
		};
	}

	/**
	 * Adds a record to every report. The query is the message after the version that LogUtil puts
	 * in front, and each report gets its own date, since the reports normalize it in place.
	 *
	 * @param record the record, or null when LogRecordHandler dropped it.
	 */
	public void addRecord(LogEntry record) {
		if (record == null) {
			return;
		}
		record.query.value = record.message.value.substring(record.message.value.indexOf(' ') + 1);
		for (int i = 0; i < listeners.length; i++) {
			record.date.value = Calendar.getInstance();
			record.date.value.setTimeInMillis(Long.parseLong(record.time.value));
			listeners[i].handleSearch(record);
		}
	}

	/**
	 * Writes the reports.
	 *
	 * @throws IOException when a report can not be written.
	 */
	public void finish() throws IOException {
		for (int i = 0; i < listeners.length; i++) {
			listeners[i].writeHtml();
		}
	}
}
