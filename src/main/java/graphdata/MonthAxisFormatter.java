package graphdata;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * One-year range: a marker on the first of each quarter, labelled with month and year.
 */
public class MonthAxisFormatter extends CalendarSchedule {

    public MonthAxisFormatter(TimeZone timeZone) {
        super(timeZone, "MMM yy");
    }

    @Override
    boolean marks(Calendar calendar) {
        return isMidnight(calendar) && calendar.get(Calendar.DAY_OF_MONTH) == 1
                && calendar.get(Calendar.MONTH) % 3 == 0;
    }
}
