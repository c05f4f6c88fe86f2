/*
 * Sends every message to logcat under one fixed tag. The verbose, debug, info, warn and error
 * levels map onto the matching Log calls. Each overload that takes text first runs it through
 * format, so a bad pattern or null never throws from a logging call. Overloads given only a
 * Throwable use its toString() as the message and pass the throwable on, so the stack trace is
 * logged.
 */
package logging;

import android.util.Log;

import java.util.Locale;

/**
 * The app's logging facade. Messages go to logcat under one tag; a message given with arguments is
 * formatted with String.format first.
 */
public final class Logger2 {

    private static final String TAG = "SmartWeather";

    private Logger2() {
    }

    private static String format(String message, Object... args) {
        if (message == null) {
            // A null message is logged as the text "null" instead of making Log throw.
            return "null";
        }
        // With no arguments the text is not parsed, so a message such as "100% done" is logged
        // unchanged.
        if (args == null || args.length == 0) {
            return message;
        }
        try {
            // Locale.US keeps number output fixed, e.g. ("%.1f", 2.5f) always gives "2.5" and
            // never "2,5".
            return String.format(Locale.US, message, args);
        } catch (RuntimeException e) {
            // A pattern that does not fit its arguments, e.g. ("%d", "x"), logs the raw pattern
            // instead of throwing.
            return message;
        }
    }

    public static void d(String message) {
        Log.d(TAG, format(message));
    }

    public static void debug(String message, Object... args) {
        Log.d(TAG, format(message, args));
    }

    public static void log(String message, Object... args) {
        Log.v(TAG, format(message, args));
    }

    public static void info(String message, Object... args) {
        Log.i(TAG, format(message, args));
    }

    public static void warn(String message) {
        Log.w(TAG, format(message));
    }

    public static void warn(Throwable t) {
        Log.w(TAG, t);
    }

    public static void warn(Throwable t, String message, Object... args) {
        Log.w(TAG, format(message, args), t);
    }

    public static void e(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }

    public static void error(String message) {
        Log.e(TAG, format(message));
    }

    public static void error(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }

    public static void error(Throwable t, String message, Object... args) {
        Log.e(TAG, format(message, args), t);
    }

    public static void logError(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }

    public static void logError(Throwable t, String message, Object... args) {
        Log.e(TAG, format(message, args), t);
    }

    public static void logException(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }
}
