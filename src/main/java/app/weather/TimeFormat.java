/*
 * Formats durations and time since a timestamp as short strings. formatDuration splits a count of
 * seconds into day, hour, minute and second fields. The elapsed formatters take an
 * epoch-millisecond timestamp, subtract it from the current time and express the gap in the
 * largest fitting unit.
 */
package app.weather;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class TimeFormat {
    private static final long MILLISECONDS_PER_MINUTE = 60 * 1000;
    private static final long MILLISECONDS_PER_HOUR = 60 * MILLISECONDS_PER_MINUTE;
    private static final long MILLISECONDS_PER_DAY = 24 * MILLISECONDS_PER_HOUR;
    private static final long MILLISECONDS_PER_WEEK = 7 * MILLISECONDS_PER_DAY;
    /**
     * A year is taken as 52 weeks, i.e. 364 days, so a gap of 364 days already shows as one year.
     */
    private static final long MILLISECONDS_PER_YEAR = 52 * MILLISECONDS_PER_WEEK;

    /**
     * Takes seconds, not milliseconds, and strips off whole days, then hours, then minutes,
     * keeping the rest as seconds. Example: 90061 gives "1d 1h 1m 1s". Because TimeUnit truncates
     * toward zero, -90061 gives "-1d -1h -1m -1s". Locale.ROOT keeps the digits ASCII on every
     * device.
     */
    public static String formatDuration(int duration){
        long seconds = duration;
        long days = TimeUnit.SECONDS.toDays(seconds);
        long hours = TimeUnit.SECONDS.toHours(seconds - TimeUnit.DAYS.toSeconds(days));
        long minutes = TimeUnit.SECONDS.toMinutes(seconds - TimeUnit.DAYS.toSeconds(days) - TimeUnit.HOURS.toSeconds(hours));
        seconds = seconds - TimeUnit.DAYS.toSeconds(days) - TimeUnit.HOURS.toSeconds(hours) - TimeUnit.MINUTES.toSeconds(minutes);
        return String.format(Locale.ROOT, "%dd %dh %dm %ds", days, hours, minutes, seconds);
    }

    public static String formatElapsedShort(long timestamp) {
        // Timestamps in the future clamp to 0 and read as "0 m".
        long elapsed =
                Math.max(System.currentTimeMillis() - timestamp, 0);

        String elapsed_text;
        // The branches go from the largest unit down, and each division truncates, so 90 minutes
        // gives "1 h" and 13 days gives "1 w". Anything under a minute gives "0 m".
        if (elapsed >= MILLISECONDS_PER_YEAR) {
            elapsed_text = (elapsed / MILLISECONDS_PER_YEAR) + " y";
        } else if (elapsed >= MILLISECONDS_PER_WEEK) {
            elapsed_text = (elapsed / MILLISECONDS_PER_WEEK) + " w";
        } else if (elapsed >= MILLISECONDS_PER_DAY) {
            elapsed_text = (elapsed / MILLISECONDS_PER_DAY) + " d";
        } else if (elapsed >= MILLISECONDS_PER_HOUR) {
            elapsed_text = (elapsed / MILLISECONDS_PER_HOUR) + " h";
        } else {
            elapsed_text = (elapsed / MILLISECONDS_PER_MINUTE) + " m";
        }

        return elapsed_text;
    }
    public static String formatElapsedMinutes(long duration){
        long current = System.currentTimeMillis();
        // Same clamping as formatElapsedShort, but always in whole minutes, with no larger unit:
        // three hours gives "180 m".
        long elapsed = Math.max(current - duration, 0);
        String elapsed_text;
        elapsed_text = (elapsed / MILLISECONDS_PER_MINUTE) + " m";
        return elapsed_text;
    }

    public static String formatElapsedLong(long timestamp) {
        long elapsed =
                Math.max(System.currentTimeMillis() - timestamp, 0);

        String elapsed_text;
        // Uses the same unit thresholds as formatElapsedShort, with spelled-out units. The count
        // is singular only at 1 or below, so 14 days gives "2 weeks" and 8 days gives "1 week".
        if (elapsed >= MILLISECONDS_PER_YEAR) {
            long count = elapsed / MILLISECONDS_PER_YEAR;
            if (count <= 1) {
                elapsed_text = count + " year";
            } else {
                elapsed_text = count + " years";
            }
        } else if (elapsed >= MILLISECONDS_PER_WEEK) {
            long count =    elapsed / MILLISECONDS_PER_WEEK;
            if (count <= 1) {
                elapsed_text = count + " week";
            } else {
                elapsed_text = count + " weeks";
            }
        } else if (elapsed >= MILLISECONDS_PER_DAY) {
            long count = elapsed / MILLISECONDS_PER_DAY;
            if (count <= 1) {
                elapsed_text =count + " day";
            } else {
                elapsed_text = count + " days";
            }
        } else if (elapsed >= MILLISECONDS_PER_HOUR) {
            long count = elapsed / MILLISECONDS_PER_HOUR;
            if (count <= 1) {
                elapsed_text = count + " hour";
            } else {
                elapsed_text = count + " hours";
            }
        } else {
            // Only this branch can produce a count of 0, which reads as "0 min" under the singular
            // rule.
            long count =     elapsed / MILLISECONDS_PER_MINUTE;
            if (count <= 1) {
                elapsed_text = count + " min";
            } else {
                elapsed_text = count + " mins";
            }
        }

        return elapsed_text;
    }
}
