package util;

import android.content.Context;

/**
 * Facts about the device the program runs on.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * A screen whose shortest side is at least 600 dp counts as a tablet.
     */
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
