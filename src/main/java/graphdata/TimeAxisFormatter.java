package graphdata;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * One-day range: a marker every six hours, labelled with the hour.
 */
public class TimeAxisFormatter extends CalendarSchedule {

    public TimeAxisFormatter(TimeZone timeZone) {
        super(timeZone, "HH:mm");
    }

    @Override
    boolean marks(Calendar calendar) {
        return calendar.get(Calendar.HOUR_OF_DAY) % 6 == 0;
    }
}
