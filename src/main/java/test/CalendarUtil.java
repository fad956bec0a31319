package test;

import java.util.Calendar;

/**
 * Calendar helpers of the reports.
 */
public class CalendarUtil {
	/**
	 * Sets the time of day to zero, in place.
	 *
	 * @param c the calendar to change.
	 */
	public static void normalize(Calendar c) {
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
	}
}
