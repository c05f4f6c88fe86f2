package app.logging;

import android.util.Log;

/**
 * The app's log: each call writes one line to Android's log under the tag "SmartWeather".
 */
public final class Logger2 {

    private static final String TAG = "SmartWeather";

    private Logger2() {
    }

    public static void info(String message, Object... args) {
        Log.i(TAG, format(message, args));
    }

    public static void debug(String message, Object... args) {
        Log.d(TAG, format(message, args));
    }

    public static void error(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }

    public static void e(Throwable throwable) {
        error(throwable);
    }

    private static String format(String message, Object... args) {
        return args == null || args.length == 0 ? message : String.format(message, args);
    }
}
