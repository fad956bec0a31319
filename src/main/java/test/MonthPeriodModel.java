package test;

import java.io.File;
import java.util.Calendar;

/**
 * Last 3 months report.
 */
public class MonthPeriodModel extends ReportWriter {
	/**
	 * Constructor to set top folder of website to know where to put generated files.
	 */
	public MonthPeriodModel(File dir) {
		// Three buckets are created: the current month and the two before it, each keyed by its
		// normalized calendar.
		super(dir);
		
		// Create all buckets
		for (int i = 0; i < 3; i++) {
			Calendar c = Calendar.getInstance();
			// Subtracting months rolls the year back when needed, for example January minus one
			// gives December.
			c.add(Calendar.MONTH, -i);
			// The calendar is normalized before it is used as a key, so keys for the same month
			// compare alike.
			this.updateDate(c);

			// Create the instance
			CalendarBucket entry = new CalendarBucket(c);
			entries.put(c, entry);
		}
	}
	
	/**
	 * Get report title.
	 * 
	 * @return report title.
	 */
	public String getTitle() {
		return "Months"; //$NON-NLS-1$
	}
	
	/**
	 * Update calendar date.
	 * 
	 * @param date date to be updated.
	 */
	public void updateDate(Calendar date) {
		resetCalendar(date);
	}
	
	/**
	 * Reset calendar fields and clear week fields.
	 * 
	 * @param c the calendar.
	 */
	public static void resetCalendar(Calendar c) {
		// Fill the start time with zeros
		WeekPeriodModel.resetToWeek(c);
		
		// Clear weeks
		c.clear(Calendar.WEEK_OF_YEAR);
		// The week fields are cleared so the calendar identifies a month rather than a week.
		c.clear(Calendar.WEEK_OF_MONTH);
	}
	
	/**
	 * Get a label for bucket in some calendar row.
	 * 
	 * @param c the calendar row bucket.
	 * @return string with bucket label.
	 */
	public String getCellLabel(CalendarBucket c) {
		// Clones keep the bucket's calendar, which is also its map key, unchanged. The label runs
		// from day 1 to the month's last day, for example 28 or 29 for February.
		Calendar start = (Calendar) c.calendar.clone();
		start.set(Calendar.DATE, c.calendar.getActualMinimum(Calendar.DATE));
		Calendar end = (Calendar) c.calendar.clone();
		end.set(Calendar.DATE, c.calendar.getActualMaximum(Calendar.DATE));
		
		return "" + dateFormat.format(start.getTime()) //$NON-NLS-1$
			+ " - " + dateFormat.format(end.getTime()); //$NON-NLS-1$
	}
}
