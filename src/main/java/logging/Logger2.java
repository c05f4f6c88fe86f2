package logging;

import android.util.Log;

/**
 * The app's logging facade: messages and errors go to the platform log under one tag.
 */
public final class Logger2 {

    private static final String TAG = "SmartWeather";

    private Logger2() {
    }

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void e(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }

    public static void logError(Throwable throwable, String format, Object... args) {
        Log.e(TAG, String.format(format, args), throwable);
    }
}
