/*
 * Reads and writes notification settings in one private preferences file: a permission-asked flag,
 * a refresh interval, and one on/off flag per station keyed by its id in decimal.
 */
package app.notification;

import android.content.Context;
import android.content.SharedPreferences;

public class NotificationPrefs {
    public static void clearPrefs(Context context) {
        // Removes every key, including the permission flag and all station flags, so later reads
        // return their defaults.
        context.getSharedPreferences("notification_prefs", Context.MODE_PRIVATE).edit().clear().apply();
    }

    public static boolean isPermissionAsked(Context context) {
        return context.getSharedPreferences("notification_prefs", Context.MODE_PRIVATE).getBoolean("notification_permission_asked", false);
    }

    public static long getRefreshInterval(Context context) {
        // Returns 900000 when nothing is stored; no method here writes this key.
        return context.getSharedPreferences("notification_prefs", Context.MODE_PRIVATE).getLong("refresh_interval", 900000L);
    }

    public static boolean isStationNotified(Context context, int stationId) {
        // Stations are off by default; for example, station 42 is read from key "42" and returns
        // false until setStationNotified stores true.
        return context.getSharedPreferences("notification_prefs", Context.MODE_PRIVATE).getBoolean(String.valueOf(stationId), false);
    }

    public static void setStationNotified(Context context, int stationId, boolean enabled) {
        SharedPreferences.Editor edit = context.getSharedPreferences("notification_prefs", Context.MODE_PRIVATE).edit();
        edit.putBoolean(String.valueOf(stationId), enabled);
        // apply updates the in-memory values at once and writes the file in the background, so the
        // next read already sees the change.
        edit.apply();
    }

    public static void setPermissionAsked(Context context, boolean asked) {
        SharedPreferences.Editor edit = context.getSharedPreferences("notification_prefs", Context.MODE_PRIVATE).edit();
        edit.putBoolean("notification_permission_asked", asked);
        edit.apply();
    }
}
