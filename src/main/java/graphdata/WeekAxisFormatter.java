package graphdata;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Six-month range: a marker on the first of each month, labelled with the month.
 */
public class WeekAxisFormatter extends CalendarSchedule {

    public WeekAxisFormatter(TimeZone timeZone) {
        super(timeZone, "MMM");
    }

    @Override
    boolean marks(Calendar calendar) {
        return isMidnight(calendar) && calendar.get(Calendar.DAY_OF_MONTH) == 1;
    }
}
