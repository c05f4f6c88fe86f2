package graphdata;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Thirty-day range: a marker each Monday midnight, labelled with the date, day first for a
 * 24-hour clock.
 */
public class DayAxisFormatter extends CalendarSchedule {

    public DayAxisFormatter(TimeZone timeZone, boolean is24HourFormat) {
        super(timeZone, is24HourFormat ? "d/M" : "M/d");
    }

    @Override
    boolean marks(Calendar calendar) {
        return isMidnight(calendar) && calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY;
    }
}
