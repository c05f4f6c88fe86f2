/*
 * Stateless string helpers that build sensor keys, join item ids, trim serial numbers and screen
 * device types and values.
 */
package app.validation;

import java.util.ArrayList;
import java.util.List;
import model.LocationItem;

public class SensorStringUtils {
    /**
     * Joins the parts with underscores, so ("H1","S9","wind") gives "H1_S9_wind".
     */
    public static String joinKey(String hubUid,String serialNumber,String type) {
        return hubUid + "_" + serialNumber + "_" + type;
    }

    /**
     * Puts commas only between ids, so ids 3 and 7 give "3,7"; an empty list gives an empty
     * string.
     */
    public static String joinValueNames(List<LocationItem> locationItemList){
        String valueNames = "";
        boolean first = true;
        for (LocationItem locationItem: locationItemList){
            if (first) {
                valueNames = valueNames + locationItem.getLocationItemId();
                first = false;
            } else {
                valueNames = valueNames + "," + locationItem.getLocationItemId();
            }
        }
        return valueNames;
    }

    /**
     * Keeps the last four characters, so "AB12345" becomes "2345"; shorter input is returned
     * whole.
     */
    public static String lastFour(String serialNumber) {
        return serialNumber.substring(Math.max(serialNumber.length() - 4, 0));

    }

    /**
     * Returns the text before the first dash only when splitting yields several parts, so "HB-01"
     * gives "HB"; no dash gives empty.
     */
    public static String prefixBeforeDash(String deviceType) {
        String[] typeParts = deviceType.split("-");
        if(typeParts.length > 1){
            return typeParts[0];
        }
        return "";
    }
    /**
     * The list is rebuilt on every call, and matching is exact and case-sensitive.
     */
    public static boolean isKnownSensorType(String device) {
        List<String> knownSensors = new ArrayList<String>();
        knownSensors.add("air_temperature_humidity");
        knownSensors.add("barometric_pressure");
        knownSensors.add("lightning");
        knownSensors.add("light");
        knownSensors.add("wind");
        knownSensors.add("rain");
        knownSensors.add("diagnostics");
        return knownSensors.contains(device);
    }

    public static boolean isKnownValue(String value) {
        if (value == null || value.equals("-1") || value.equals("unknown")) {
            return false;
        } else {
            return true;
        }
    }
}
