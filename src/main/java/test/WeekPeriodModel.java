package test;

import java.io.File;
import java.util.Calendar;

public class WeekPeriodModel extends ReportWriter {

    public WeekPeriodModel(File root) {
        super(root);
        // Builds four buckets: the current week and the three before it, each normalized by
        // updateDate before use as a key.
        for (int i=0;i<4;i++) {
            Calendar nwCal = Calendar.getInstance();
            nwCal.add(Calendar.WEEK_OF_MONTH,-i);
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
        // For Calendar the DAY_OF_WEEK minimum is SUNDAY (1) and the maximum is SATURDAY (7), so
        // the label spans those two days.
        from.set(Calendar.DAY_OF_WEEK,bucket.calendar.getActualMinimum(Calendar.DAY_OF_WEEK));
        Calendar to = (Calendar) bucket.calendar.clone();
        to.set(Calendar.DAY_OF_WEEK,bucket.calendar.getActualMaximum(Calendar.DAY_OF_WEEK));
        return ""+dateFormat.format(from.getTime())+" - "+dateFormat.format(to.getTime());
    }

    public void updateDate(Calendar nwCal) {
        resetToWeek(nwCal);
    }

    public static void resetToWeek(Calendar nwCal) {
      CalendarUtil.normalize(nwCal);
      // Clearing the day fields leaves the week fields to decide the date when the calendar is
      // resolved.
      nwCal.clear(Calendar.DAY_OF_WEEK);
      nwCal.clear(Calendar.DAY_OF_MONTH);
      nwCal.clear(Calendar.DAY_OF_YEAR);
      nwCal.clear(Calendar.DAY_OF_WEEK_IN_MONTH);
      nwCal.clear(Calendar.DATE);
    }            
}
