/*
 * Each getter looks first in the edits map and falls back to the stored value, then to a fixed
 * default, so one instance can show a half-changed form before anything is written. The
 * constructor that takes a reply, and every setter, only fill that map. save() writes the map to
 * disk and empties it, and load() empties it without writing. getValues() and getUnitSettings() go
 * through the same getters, so they include edits that are not saved yet. The keep-screen-on flag
 * works outside all of this, through two static methods.
 */
package id;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's units and notification settings, stored in the "unit_prefs" preferences. The getters
 * read the stored values on every call; the setters (and a server reply given to the constructor)
 * change them in this object until save() stores them. getValues() gives them in the form the
 * server's user_settings takes.
 */
public class UnitPreferences {

    /**
     * Both the constructor and the static keep-screen-on methods open this same name, so they read
     * and write one file.
     */
    public static final String PREFS_NAME = "unit_prefs";

    public static final String KEY_TEMP = "units_temp";
    public static final String KEY_WIND = "units_wind";
    public static final String KEY_PRESSURE = "units_pressure";
    public static final String KEY_PRECIP = "units_precip";
    public static final String KEY_DISTANCE = "units_distance";
    public static final String KEY_DIRECTION = "units_direction";
    public static final String KEY_OTHER = "units_other";
    public static final String KEY_TIME_FORMAT = "time_format";
    public static final String KEY_NOTIFICATIONS = "notifications_enabled";
    public static final String KEY_DAILY_SUMMARY = "daily_summary_enabled";
    public static final String KEY_SOUND_ALERTS = "sound_alerts_enabled";
    public static final String KEY_BACKGROUND_REFRESH = "background_refresh_enabled";
    /**
     * Private and absent from getValues(), the constructor and edits, so save(), load() and a
     * server reply never touch this flag.
     */
    private static final String KEY_KEEP_SCREEN_ON = "keep_screen_on";

    private final SharedPreferences preferences;

    /** Values set here (or read from a server reply) and not saved yet, by key. */
    private final Map<String, Object> edits = new HashMap<>();

    /**
     * Every instance made from any context shares the one in-memory preferences object that
     * Android keeps for this name, so a save() here is seen by the getters of every other
     * instance.
     */
    public UnitPreferences(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The settings of a server reply; keys it lacks keep the stored values. */
    public UnitPreferences(Context context, JSONObject values) {
        // Only the twelve listed keys are taken; any other key in the reply is ignored, and a
        // missing or JSON-null key leaves no edit, so its getter keeps giving the stored value.
        this(context);
        for (String key : new String[]{KEY_TEMP, KEY_WIND, KEY_PRESSURE, KEY_PRECIP, KEY_DISTANCE,
                KEY_DIRECTION, KEY_OTHER, KEY_TIME_FORMAT}) {
            // optString turns a non-string value into its text, so a reply with time_format 24 as
            // a number is kept as "24".
            if (values.has(key) && !values.isNull(key)) edits.put(key, values.optString(key));
        }
        for (String key : new String[]{KEY_NOTIFICATIONS, KEY_DAILY_SUMMARY, KEY_SOUND_ALERTS,
                KEY_BACKGROUND_REFRESH}) {
            // optBoolean accepts a boolean or the strings "true"/"false"; any other value becomes
            // false.
            if (values.has(key) && !values.isNull(key)) edits.put(key, values.optBoolean(key));
        }
    }

    /** Drops the values not saved yet, so the getters give the stored ones again. */
    public void load() {
        edits.clear();
    }

    /** Stores the values set here; the getters of every instance then give them. */
    public void save() {
        SharedPreferences.Editor editor = preferences.edit();
        // Edits hold only String or Boolean values (or null from a setter given null), and the
        // value's type picks the editor call.
        for (Map.Entry<String, Object> edit : edits.entrySet()) {
            if (edit.getValue() instanceof Boolean) {
                editor.putBoolean(edit.getKey(), (Boolean) edit.getValue());
            } else {
                // A null edit lands here as putString(key, null), which SharedPreferences treats
                // as removing the key, so the getter then falls back to its default.
                editor.putString(edit.getKey(), (String) edit.getValue());
            }
        }
        // apply() updates the in-memory preferences at once and writes the file later, so getters
        // read the new values straight after this call.
        editor.apply();
        // Cleared only after the values have been put, so the getters read them from storage from
        // now on.
        edits.clear();
    }

    private String string(String key, String defaultValue) {
        Object edit = edits.get(key);
        // A null edit counts as no edit, so setTemperatureUnit(null) leaves this getter on the
        // stored value until save() removes the key.
        return edit != null ? (String) edit : preferences.getString(key, defaultValue);
    }

    private boolean flag(String key, boolean defaultValue) {
        Object edit = edits.get(key);
        return edit != null ? (Boolean) edit : preferences.getBoolean(key, defaultValue);
    }

    /**
     * Each value comes from its getter, so an unsaved setWindSpeedUnit("kph") shows up here as
     * units_wind "kph" even though storage still holds the old unit.
     */
    public JSONObject getValues() {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_TEMP, getTemperatureUnit());
            json.put(KEY_WIND, getWindUnit());
            json.put(KEY_PRESSURE, getPressureUnit());
            json.put(KEY_PRECIP, getPrecipitationUnit());
            json.put(KEY_DISTANCE, getDistanceUnit());
            json.put(KEY_DIRECTION, getDirectionUnit());
            json.put(KEY_OTHER, getOtherUnit());
            json.put(KEY_TIME_FORMAT, getTimeFormat());
            json.put(KEY_NOTIFICATIONS, isNotificationsEnabled());
            json.put(KEY_DAILY_SUMMARY, isDailySummaryEnabled());
            json.put(KEY_SOUND_ALERTS, isSoundAlertsEnabled());
            json.put(KEY_BACKGROUND_REFRESH, isBackgroundRefreshEnabled());
        } catch (JSONException e) {
            // put fails only for a null key or a non-finite number, and neither can occur here, so
            // the checked exception is rethrown unchecked instead of being declared.
            throw new IllegalStateException(e);
        }
        return json;
    }

    public JSONObject getUnitSettings() {
        return getValues();
    }

    public String getTemperatureUnit() {
        return string(KEY_TEMP, "f");
    }

    public String getWindUnit() {
        return string(KEY_WIND, "mph");
    }

    /**
     * Reads the same key as getWindUnit and getSpeedUnit; the three always agree.
     */
    public String getWindSpeedUnit() {
        return string(KEY_WIND, "mph");
    }

    public String getSpeedUnit() {
        return string(KEY_WIND, "mph");
    }

    public String getPressureUnit() {
        return string(KEY_PRESSURE, "inhg");
    }

    public String getRainUnit() {
        return string(KEY_PRECIP, "in");
    }

    public String getPrecipitationUnit() {
        return string(KEY_PRECIP, "in");
    }

    public String getPrecipUnit() {
        return string(KEY_PRECIP, "in");
    }

    public String getDistanceUnit() {
        return string(KEY_DISTANCE, "mi");
    }

    public String getDirectionUnit() {
        return string(KEY_DIRECTION, "cardinal");
    }

    public String windDirectionUnit() {
        return string(KEY_DIRECTION, "cardinal");
    }

    /** "imperial" or "metric": the units of everything else (elevation, air density ...). */
    public String getOtherUnit() {
        return string(KEY_OTHER, "imperial");
    }

    public String getMeasurementSystem() {
        return string(KEY_OTHER, "imperial");
    }

    /**
     * Gives the whole "imperial"/"metric" system name, not a unit symbol.
     */
    public String getElevationUnit() {
        return string(KEY_OTHER, "imperial");
    }

    public String getTimeFormat() {
        // The default "12" means a 12-hour clock when nothing is stored or edited.
        return string(KEY_TIME_FORMAT, "12");
    }

    public String getTimeUnit() {
        return string(KEY_TIME_FORMAT, "12");
    }

    public boolean isNotificationsEnabled() {
        return flag(KEY_NOTIFICATIONS, true);
    }

    public boolean isDailySummaryEnabled() {
        return flag(KEY_DAILY_SUMMARY, false);
    }

    public boolean isSoundAlertsEnabled() {
        return flag(KEY_SOUND_ALERTS, false);
    }

    public boolean isBackgroundRefreshEnabled() {
        return flag(KEY_BACKGROUND_REFRESH, true);
    }

    public void setTemperatureUnit(String unit) {
        // Setters change only this object's edits; storage and other instances see nothing until
        // save().
        edits.put(KEY_TEMP, unit);
    }

    public void setWindSpeedUnit(String unit) {
        edits.put(KEY_WIND, unit);
    }

    public void setPressureUnit(String unit) {
        edits.put(KEY_PRESSURE, unit);
    }

    public void setDistanceUnit(String unit) {
        edits.put(KEY_DISTANCE, unit);
    }

    public void setWindDirectionUnit(String unit) {
        edits.put(KEY_DIRECTION, unit);
    }

    public void setRainUnit(String unit) {
        edits.put(KEY_PRECIP, unit);
    }

    /**
     * Writes the units_other key read by getOtherUnit, getMeasurementSystem and getElevationUnit.
     */
    public void setUnitSystem(String system) {
        edits.put(KEY_OTHER, system);
    }

    public void setNotificationsEnabled(boolean enabled) {
        edits.put(KEY_NOTIFICATIONS, enabled);
    }

    public void setDailySummaryEnabled(boolean enabled) {
        edits.put(KEY_DAILY_SUMMARY, enabled);
    }

    public void setSoundAlertsEnabled(boolean enabled) {
        edits.put(KEY_SOUND_ALERTS, enabled);
    }

    public void setBackgroundRefreshEnabled(boolean enabled) {
        edits.put(KEY_BACKGROUND_REFRESH, enabled);
    }

    public static boolean isKeepScreenOn(Context context) {
        // Reads storage directly, so this flag never reflects any instance's unsaved edits.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(KEY_KEEP_SCREEN_ON, false);
    }

    public static void setKeepScreenOn(Context context, boolean keepScreenOn) {
        // Written immediately with apply(), not held until save().
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_KEEP_SCREEN_ON, keepScreenOn).apply();
    }
}
