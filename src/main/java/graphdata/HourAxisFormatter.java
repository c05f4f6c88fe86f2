package graphdata;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Five-day range: a marker each midnight, labelled with the weekday.
 */
public class HourAxisFormatter extends CalendarSchedule {

    public HourAxisFormatter(TimeZone timeZone) {
        super(timeZone, "EEE");
    }

    @Override
    boolean marks(Calendar calendar) {
        return isMidnight(calendar);
    }
}
