/*
 * Turns string keys into user-visible text through the app's string resources. getStringByName
 * resolves a resource by its name at run time. getSensorLabel maps a fixed set of sensor keys to
 * fixed resource ids.
 */
package app.weather;

import android.content.Context;

public class SensorStrings {

    // looks up a string resource by name, falling back to the name itself
    public static String getStringByName(Context context, String str) {
        String packageName = context.getPackageName();
        // getIdentifier searches this app's package for a string resource with that name and
        // returns 0 when there is none. So an unknown name such as "foo" comes back unchanged as
        // "foo".
        int resId = context.getResources().getIdentifier(str, "string", packageName);
        if (resId != 0) {
            return context.getString(resId);
        }
        return str;
    }

    public static String getSensorLabel(Context context, String key) {
        // A key outside this set yields an empty string, unlike getStringByName, which falls back
        // to the key itself. A null key throws NullPointerException from the string switch.
        switch (key) {
            case ("wind"):
                return context.getString(2131951907);
            case ("rain"):
                return context.getString(2131951858);
            case ("lux"):
                return context.getString(2131951794);
            case ("light"):
                return context.getString(2131951904);
            case ("relative_humidity"):
                return context.getString(2131951822);
            case ("air_temperature_humidity"):
                return context.getString(2131951790);
            case ("solar_radiation"):
                return context.getString(2131951884);
            case ("strike_count"):
                return context.getString(2131951967);
            case ("lightning"):
                return context.getString(2131951831);
            case ("barometric_pressure"):
                return context.getString(2131951852);
            case ("rain_rate"):
                return context.getString(2131951865);
            case ("diagnostics"):
                return context.getString(2131951777);
            default:
                return "";
        }
    }
}
