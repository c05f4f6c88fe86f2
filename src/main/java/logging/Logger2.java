package logging;

import android.util.Log;

/**
 * The app's logging facade (minimal copy until the shared one is merged: only e(Throwable)).
 */
public final class Logger2 {

    private static final String TAG = "SmartWeather";

    private Logger2() {
    }

    public static void e(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }
}
