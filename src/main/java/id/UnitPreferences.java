package id;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's units and notification settings. The values are held in this object: load() reads
 * them from the "unit_prefs" preferences (the constructor does too), the setters change them here,
 * save() writes them back. getValues() gives them in the form the server's user_settings takes.
 */
public class UnitPreferences {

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
    private static final String KEY_KEEP_SCREEN_ON = "keep_screen_on";

    private final SharedPreferences preferences;

    private String temperatureUnit;
    private String windUnit;
    private String pressureUnit;
    private String precipitationUnit;
    private String distanceUnit;
    private String directionUnit;
    private String otherUnit;
    private String timeFormat;
    private boolean notificationsEnabled;
    private boolean dailySummaryEnabled;
    private boolean soundAlertsEnabled;
    private boolean backgroundRefreshEnabled;

    public UnitPreferences(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        load();
    }

    /** The settings of a server reply; keys it lacks keep the stored values. */
    public UnitPreferences(Context context, JSONObject values) {
        this(context);
        temperatureUnit = values.optString(KEY_TEMP, temperatureUnit);
        windUnit = values.optString(KEY_WIND, windUnit);
        pressureUnit = values.optString(KEY_PRESSURE, pressureUnit);
        precipitationUnit = values.optString(KEY_PRECIP, precipitationUnit);
        distanceUnit = values.optString(KEY_DISTANCE, distanceUnit);
        directionUnit = values.optString(KEY_DIRECTION, directionUnit);
        otherUnit = values.optString(KEY_OTHER, otherUnit);
        timeFormat = values.optString(KEY_TIME_FORMAT, timeFormat);
        notificationsEnabled = values.optBoolean(KEY_NOTIFICATIONS, notificationsEnabled);
        dailySummaryEnabled = values.optBoolean(KEY_DAILY_SUMMARY, dailySummaryEnabled);
        soundAlertsEnabled = values.optBoolean(KEY_SOUND_ALERTS, soundAlertsEnabled);
        backgroundRefreshEnabled = values.optBoolean(KEY_BACKGROUND_REFRESH, backgroundRefreshEnabled);
    }

    public void load() {
        temperatureUnit = preferences.getString(KEY_TEMP, "f");
        windUnit = preferences.getString(KEY_WIND, "mph");
        pressureUnit = preferences.getString(KEY_PRESSURE, "inhg");
        precipitationUnit = preferences.getString(KEY_PRECIP, "in");
        distanceUnit = preferences.getString(KEY_DISTANCE, "mi");
        directionUnit = preferences.getString(KEY_DIRECTION, "cardinal");
        otherUnit = preferences.getString(KEY_OTHER, "imperial");
        timeFormat = preferences.getString(KEY_TIME_FORMAT, "12");
        notificationsEnabled = preferences.getBoolean(KEY_NOTIFICATIONS, true);
        dailySummaryEnabled = preferences.getBoolean(KEY_DAILY_SUMMARY, false);
        soundAlertsEnabled = preferences.getBoolean(KEY_SOUND_ALERTS, false);
        backgroundRefreshEnabled = preferences.getBoolean(KEY_BACKGROUND_REFRESH, true);
    }

    public void save() {
        preferences.edit()
                .putString(KEY_TEMP, temperatureUnit)
                .putString(KEY_WIND, windUnit)
                .putString(KEY_PRESSURE, pressureUnit)
                .putString(KEY_PRECIP, precipitationUnit)
                .putString(KEY_DISTANCE, distanceUnit)
                .putString(KEY_DIRECTION, directionUnit)
                .putString(KEY_OTHER, otherUnit)
                .putString(KEY_TIME_FORMAT, timeFormat)
                .putBoolean(KEY_NOTIFICATIONS, notificationsEnabled)
                .putBoolean(KEY_DAILY_SUMMARY, dailySummaryEnabled)
                .putBoolean(KEY_SOUND_ALERTS, soundAlertsEnabled)
                .putBoolean(KEY_BACKGROUND_REFRESH, backgroundRefreshEnabled)
                .apply();
    }

    public JSONObject getValues() {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_TEMP, temperatureUnit);
            json.put(KEY_WIND, windUnit);
            json.put(KEY_PRESSURE, pressureUnit);
            json.put(KEY_PRECIP, precipitationUnit);
            json.put(KEY_DISTANCE, distanceUnit);
            json.put(KEY_DIRECTION, directionUnit);
            json.put(KEY_OTHER, otherUnit);
            json.put(KEY_TIME_FORMAT, timeFormat);
            json.put(KEY_NOTIFICATIONS, notificationsEnabled);
            json.put(KEY_DAILY_SUMMARY, dailySummaryEnabled);
            json.put(KEY_SOUND_ALERTS, soundAlertsEnabled);
            json.put(KEY_BACKGROUND_REFRESH, backgroundRefreshEnabled);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    public JSONObject getUnitSettings() {
        return getValues();
    }

    public String getTemperatureUnit() {
        return temperatureUnit;
    }

    public String getWindUnit() {
        return windUnit;
    }

    public String getWindSpeedUnit() {
        return windUnit;
    }

    public String getSpeedUnit() {
        return windUnit;
    }

    public String getPressureUnit() {
        return pressureUnit;
    }

    public String getRainUnit() {
        return precipitationUnit;
    }

    public String getPrecipitationUnit() {
        return precipitationUnit;
    }

    public String getPrecipUnit() {
        return precipitationUnit;
    }

    public String getDistanceUnit() {
        return distanceUnit;
    }

    public String getDirectionUnit() {
        return directionUnit;
    }

    public String windDirectionUnit() {
        return directionUnit;
    }

    /** "imperial" or "metric": the units of everything else (elevation, air density ...). */
    public String getOtherUnit() {
        return otherUnit;
    }

    public String getMeasurementSystem() {
        return otherUnit;
    }

    public String getElevationUnit() {
        return otherUnit;
    }

    public String getTimeFormat() {
        return timeFormat;
    }

    public String getTimeUnit() {
        return timeFormat;
    }

    public boolean isNotificationsEnabled() {
        return notificationsEnabled;
    }

    public boolean isDailySummaryEnabled() {
        return dailySummaryEnabled;
    }

    public boolean isSoundAlertsEnabled() {
        return soundAlertsEnabled;
    }

    public boolean isBackgroundRefreshEnabled() {
        return backgroundRefreshEnabled;
    }

    public void setTemperatureUnit(String unit) {
        temperatureUnit = unit;
    }

    public void setWindSpeedUnit(String unit) {
        windUnit = unit;
    }

    public void setPressureUnit(String unit) {
        pressureUnit = unit;
    }

    public void setDistanceUnit(String unit) {
        distanceUnit = unit;
    }

    public void setWindDirectionUnit(String unit) {
        directionUnit = unit;
    }

    public void setRainUnit(String unit) {
        precipitationUnit = unit;
    }

    public void setUnitSystem(String system) {
        otherUnit = system;
    }

    public void setNotificationsEnabled(boolean enabled) {
        notificationsEnabled = enabled;
    }

    public void setDailySummaryEnabled(boolean enabled) {
        dailySummaryEnabled = enabled;
    }

    public void setSoundAlertsEnabled(boolean enabled) {
        soundAlertsEnabled = enabled;
    }

    public void setBackgroundRefreshEnabled(boolean enabled) {
        backgroundRefreshEnabled = enabled;
    }

    public static boolean isKeepScreenOn(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(KEY_KEEP_SCREEN_ON, false);
    }

    public static void setKeepScreenOn(Context context, boolean keepScreenOn) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_KEEP_SCREEN_ON, keepScreenOn).apply();
    }
}
