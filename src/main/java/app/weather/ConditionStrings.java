/*
 * Maps condition text to a fixed integer id, but only when the default locale's language is not
 * English; English locales and unmatched text both get -1000.
 */
package app.weather;

import java.util.Locale;

public class ConditionStrings {

    /**
     * Compares only the language code, so "en_US" and "en_GB" both count as English, and the
     * default locale is read on each call, so a locale change applies to the next lookup.
     */
    public static boolean isEnglishLocale() {
        if (Locale.getDefault().getLanguage().equals("en")) {
            return true;
        }
        return false;
    }

    // returns the string resource id for a condition text, or -1000 when there is none
    public static int getConditionStringId(String key) {
        // This check runs before the switch, so for English even a known key gets -1000, and a
        // null key is returned from here; for other locales a null key makes the string switch
        // throw NullPointerException.
        if (isEnglishLocale()) {
            return -1000;   // no lookup for English locales
        }
        // Matching is exact and case-sensitive: "clear" or "Clear " matches no case and ends at
        // the final return.
        switch (key) {
            case ("Clear"):
                return (2131951926);
            case ("Cloudy"):
                return (2131951927);
            case ("Partly Cloudy"):
                return (2131951951);
            case ("Light Rain"):
                return (2131951941);
            case ("Heavy Rain"):
                return (2131951939);
            case ("Windy"):
                return (2131951984);
            case ("Extreme Rain"):
                return (2131951934);
            case ("Foggy"):
                return (2131951935);
            case ("Snow Likely"):
                return (2131951964);
            case ("Snow Possible"):
                return (2131951965);
            case ("Rain Possible"):
                return (2131951960);
            case ("Rain Likely"):
                return (2131951957);
            case ("Moderate Rain"):
                return (2131951947);
            case ("Thunderstorms Likely"):
                return (2131951971);
            case ("Thunderstorms Possible"):
                return (2131951972);
            case ("Wintry Mix Likely"):
                return (2131951985);
            case ("Wintry Mix Possible"):
                return (2131951986);
            case ("Very Light Rain"):
                return 2131951980;
        }
        return -1000;
    }
}
