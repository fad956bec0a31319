/*
 * Turns search log entries into an HTML table of per-date buckets. handleSearch keeps only entries
 * for the fixed search class and method that have a non-blank query. It then calls the subclass's
 * updateDate with the entry's date and adds the entry to the bucket stored under that date.
 * writeHtml writes three rows over the same buckets: labels, totals, and each bucket's own table.
 */
package test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;

public abstract class ReportWriter implements SearchListener {
    public File outputFile = null;
    public Hashtable entries = new Hashtable();
    public DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);

    public ReportWriter(File outputFile) {
        this.outputFile = outputFile;
    }

    /**
     * Report name.
     *
     * @return report name
     */
    public abstract String getTitle();
    public abstract String getCellLabel(CalendarBucket bucket);

    public void writeHtml()
        throws IOException {
        Writer out = new OutputStreamWriter(new FileOutputStream(outputFile), "UTF-8");
        out.write("<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"></head><body><h1>" + getTitle() + "</h1>\r\n");
        out.write("<table border=\"1\"><tr>\r\n");

        // The three passes run over the unchanged table, so each column holds one bucket in every
        // row.
        Enumeration e = entries.elements();

        while (e.hasMoreElements()) {
            CalendarBucket bucket = (CalendarBucket) e.nextElement();
            out.write("<td>" + getCellLabel(bucket) + "</td>\r\n");
        }

        out.write("</tr><tr>\r\n");
        e = entries.elements();

        while (e.hasMoreElements()) {
            CalendarBucket bucket = (CalendarBucket) e.nextElement();
            out.write("<td><h4>Total: " + bucket.getCount() + "</h4></td>\r\n");
        }

        out.write("</tr><tr>\r\n");
        e = entries.elements();

        while (e.hasMoreElements()) {
            CalendarBucket bucket = (CalendarBucket) e.nextElement();
            out.write("<td valign=\"top\">\r\n");
            bucket.writeTable(out);
            out.write("</td>\r\n");
        }

        out.write("</tr></table></body></html>\r\n");
        out.flush();
        out.close();
    }

    public abstract void updateDate(Calendar cal);

    public void handleSearch(LogEntry dataSet) {
        // Entries from any other class or method are ignored.
        if (!dataSet.className.value.equals("lv.me.jse.facade.SearchEngine") || !dataSet.method.value.equals("search")) {
            return;
        }

        if (dataSet.query.value.trim().length() > 0) {
            CalendarBucket bucket = findEntry(dataSet);

            if (bucket != null) {
                // The entry itself is changed: its query is trimmed and lowercased before the
                // bucket receives it.
                dataSet.query.value = dataSet.query.value.trim().toLowerCase();
                bucket.addRecord(dataSet);
            }
        }
    }

    public CalendarBucket findEntry(LogEntry dataSet) {
        updateDate(dataSet.date.value);

        // Returns null when updateDate left no bucket under this date, in which case handleSearch
        // drops the entry.
        return (CalendarBucket) entries.get(dataSet.date.value);
    }
}
