package test;

import java.io.IOException;

/**
 * A report that Report hands the log records to and then asks to write itself.
 */
public interface SearchListener {
	public void handleSearch(LogEntry dataSet);

	public void writeHtml() throws IOException;
}
