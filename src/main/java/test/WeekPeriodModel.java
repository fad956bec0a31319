/*
 * A report model with four week buckets: the current week and the three before it. Each bucket is
 * keyed by a calendar with its day fields cleared, and each cell is labelled with its week's
 * seven-day span.
 */
package test;

import java.io.File;
import java.util.Calendar;

public class WeekPeriodModel extends ReportWriter {

    public WeekPeriodModel(File root) {
        super(root);
        for (int i=0;i<4;i++) {
            Calendar nwCal = Calendar.getInstance();
            // i runs from 0 to 3, so each pass steps one more week into the past.
            nwCal.add(Calendar.WEEK_OF_MONTH,-i);
            // Day fields are cleared before the calendar becomes both the map key and the bucket's
            // date.
            updateDate(nwCal);
            CalendarBucket bucket = new CalendarBucket(nwCal);
            entries.put(nwCal,bucket);
        }
    }

    public String getTitle() {
        return "Weeks";
    }

    /**
     * Retrieves the cell label based on provided bucket
     */
    public String getCellLabel(CalendarBucket bucket) {
        Calendar from = (Calendar) bucket.calendar.clone();
        // The label spans the calendar's first day of the week and the six days after it.
        from.set(Calendar.DAY_OF_WEEK,bucket.calendar.getFirstDayOfWeek());
        Calendar to = (Calendar) from.clone();
        // Adding 6 days gives an inclusive seven-day range, for example Monday to Sunday when
        // weeks start on Monday.
        to.add(Calendar.DATE,6);
        return dateFormat.format(from.getTime())+" - "+dateFormat.format(to.getTime());
    }

    public void updateDate(Calendar nwCal) {
        resetToWeek(nwCal);
    }

    public static void resetToWeek(Calendar nwCal) {
      CalendarUtil.normalize(nwCal);
      // With every day field cleared, the date resolves from the remaining week fields when it is
      // next computed.
      nwCal.clear(Calendar.DAY_OF_WEEK);
      nwCal.clear(Calendar.DAY_OF_MONTH);
      nwCal.clear(Calendar.DAY_OF_YEAR);
      nwCal.clear(Calendar.DAY_OF_WEEK_IN_MONTH);
      nwCal.clear(Calendar.DATE);
    }            
}
