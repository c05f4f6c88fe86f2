package graphdata;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A schedule that marks calendar moments in the station's time zone and labels them with a date
 * pattern. Each axis formatter names which moments it marks.
 */
abstract class CalendarSchedule extends Schedule {
    private final TimeZone timeZone;
    private final String pattern;

    CalendarSchedule(TimeZone timeZone, String pattern) {
        this.timeZone = timeZone;
        this.pattern = pattern;
    }

    /**
     * Whether the moment, already known to be a whole hour, gets a marker.
     */
    abstract boolean marks(Calendar calendar);

    @Override
    public boolean shouldMark(long timestamp) {
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTimeInMillis(timestamp);
        if (calendar.get(Calendar.MINUTE) != 0 || calendar.get(Calendar.SECOND) != 0) {
            return false;
        }
        return marks(calendar);
    }

    @Override
    public String formatLabel(long timestamp) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(timeZone);
        return format.format(new Date(timestamp));
    }

    static boolean isMidnight(Calendar calendar) {
        return calendar.get(Calendar.HOUR_OF_DAY) == 0;
    }
}
