/*
 * Turns raw weather readings into text and numbers in the units the user picked, and supplies the
 * matching localized unit labels. The inputs are hectopascals, Celsius, metres per second,
 * kilometres, millimetres and metres. Each instance method reads the relevant unit code from prefs
 * on every call and switches on it. A formatX method first runs its toPreferredX or convert method
 * and then rounds with BigDecimal to a per-unit scale; the matching label comes from a separate
 * call. Unknown codes mostly fall back to the imperial or US unit. The static methods take any
 * unit code as an argument and hold threshold tables and formulas such as dew point and feels-like
 * temperature.
 */
package app.weather;

import android.content.Context;

import com.braravio.smartweather.R;

import id.UnitPreferences;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

public class UnitFormatter {

    /**
     * Only used for getString lookups of unit and label texts.
     */
    private Context context;
    /**
     * Source of every stored unit code; instance methods ask it again on each call rather than
     * caching a code here. Most of them switch on the result, and a switch on a null String throws
     * NullPointerException, so the codes must not be null.
     */
    private UnitPreferences prefs;

    public UnitFormatter(Context ctx) {
        context = ctx;
        prefs = new UnitPreferences(ctx);
    }

    /**
     * Anything other than the four known codes gets the inHg label, matching the inHg default in
     * convertPressure and formatPressure.
     */
    public String pressureUnitLabel() {
        switch(prefs.getPressureUnit()) {
            case "inhg":
                return context.getString(R.string.inhg_label);
            case "mb":
                return context.getString(R.string.mb_label);
            case "hpa":
                return context.getString(R.string.hpa_label);
            case "mmhg": {
                return context.getString(R.string.hmmhg_label);
            }
            default:
                return context.getString(R.string.inhg_label);
        }
    }
    
    /**
     * Converts through convertPressure, which reads the unit again, then rounds half up to 3
     * decimals for inHg, 1 for mb and hPa, and 2 for mmHg. Example: 1013.25 hPa gives 29.921 in
     * inHg and 760.00 in mmHg. new BigDecimal(double) keeps the exact binary value, so a halfway
     * decimal that is stored slightly low rounds down.
     */
    public String formatPressure(double hpa) {
        String unitPref = prefs.getPressureUnit();
        double convertedPressure = convertPressure(hpa);
        BigDecimal bd = new BigDecimal(convertedPressure);
        switch(unitPref) {
            case "inhg":
                bd = bd.setScale(3, RoundingMode.HALF_UP);
                return bd.toPlainString();
            case "mb":
            case "hpa":
                bd = bd.setScale(1, RoundingMode.HALF_UP);
                return bd.toPlainString();
            case "mmhg":
                bd = bd.setScale(2, RoundingMode.HALF_UP);
                return bd.toPlainString();
            default:
                bd = bd.setScale(3, RoundingMode.HALF_UP);
                return bd.toPlainString();
        }
    }

    /**
     * mb and hPa pass through unchanged; inHg and any unknown code use the inch factor, and mmHg
     * uses 0.7500638. The result is left unrounded for formatPressure.
     */
    public double convertPressure(double hpa) {

        // input pressure is in mb/hPa
        double pressureIn = hpa * 0.029530100524425507;
        double pressureMb = hpa;

        String unitPref = prefs.getPressureUnit();
        double result = 0;
        switch(unitPref) {
            case "inhg":
                result = pressureIn;
                break;
            case "mb":
            case "hpa":
                result = pressureMb;
                break;
            case "mmhg":
                result = pressureMb * 0.75006375541921;
                break;
            default:
                result = pressureIn;
                break;
        }
        return result;
    }

    /**
     * The result always carries exactly one decimal, so 20 °C shows as 68.0 for Fahrenheit and
     * 20.0 for Celsius.
     */
    public String formatTemperature(float temp) {
        // set max 1 decimal place and round
        float adjustedTemp = toPreferredTemperature(temp);
        BigDecimal bd = new BigDecimal(adjustedTemp);
        bd = bd.setScale(1, RoundingMode.HALF_UP);
        return bd.toPlainString();
    }

    /**
     * Only "c" selects °C; any other code, known or not, yields °F, consistent with
     * toPreferredTemperature.
     */
    public String temperatureUnitLabel() {

        switch (prefs.getTemperatureUnit()) {
            case "f":
                return context.getString(R.string.deg_f);
            case "c":
                return context.getString(R.string.deg_c);
            default:
                return context.getString(R.string.deg_f);
        }
    }

    // passed in temperature input is assumed to be Celsius
    public float toPreferredTemperature(float temperature) {

        float adjustedTemperature = temperature;

        switch(prefs.getTemperatureUnit()) {
            case "c":
                // if C, do nothing
                break;
            default:
                // otherwise F: multiply 9/5 then add 32
                adjustedTemperature = (1.8f * temperature) + 32;
                break;
        }
        return adjustedTemperature;
    }

    /**
     * "kph" and "km/h" are two codes for the same label, and unknown codes get the mph label, as
     * toPreferredSpeed also defaults to mph.
     */
    public String speedUnitLabel() {

        switch (prefs.getWindSpeedUnit()) {
            case "mph":
                return context.getString(R.string.mph);
            case "mps":
                return context.getString(R.string.mps_label);
            case "kph":
                return context.getString(R.string.km_hr_speed);
            case "km/h":
                return context.getString(R.string.km_hr_speed);
            case "bft":
                return context.getString(R.string.bft_label);
            case "kts":
                return context.getString(R.string.kts_label);
            case "lfm":
                return context.getString(R.string.lfm_label);
            default:
                return context.getString(R.string.mph);
        }
    }

    /**
     * Exactly zero returns "0" with no decimal and skips the conversion; every other speed,
     * negatives included, is converted and rounded half up to one decimal. Because new
     * BigDecimal(float) keeps the binary value, 0.35 stored as a float sits just under 0.35 and
     * prints as 0.3.
     */
    public String formatWindSpeed(float speed) {
        if (speed == 0) {
            return "0";
        }

        float adjustedSpeed = toPreferredSpeed(speed);
        BigDecimal bd = new BigDecimal(adjustedSpeed);
        bd = bd.setScale(1, RoundingMode.HALF_UP);
        return bd.toPlainString();
    }

    // Assume passed in speed is in meters/sec
    public float toPreferredSpeed(float speed) {
        float adjustedSpeed = speed;
        switch(prefs.getWindSpeedUnit()) {
            case "mph":
                adjustedSpeed = WindSpeedConverter.mpsToMph(speed);
                break;
            case "mps":
                adjustedSpeed = WindSpeedConverter.toMetersPerSecond(speed);
                break;
            case "kph":
            case "km/h":
                adjustedSpeed = WindSpeedConverter.mpsToKph(speed);
                break;
            case "bft":
                adjustedSpeed = (float) WindSpeedConverter.beaufortFromMps(speed);
                break;
            case "kts":
                adjustedSpeed = WindSpeedConverter.mpsToKnots(speed);
                break;
            case "lfm":
                adjustedSpeed = WindSpeedConverter.mpsToFpm(speed);
                break;
            default:
                adjustedSpeed = WindSpeedConverter.mpsToMph(speed);
                break;
        }
        return adjustedSpeed;
    }

    /**
     * Cardinal text comes from CompassPoints; every other code prints degrees. Negative directions
     * and NaN keep the "---" placeholder. Other values are reduced modulo 360 and rounded to a
     * whole number with Locale.US so the digits stay ASCII; 370.4 becomes "10°".
     */
    public String formatWindDirection(float direction) {
        String adjustedDirection = "---";
        String directionPref = prefs.getDirectionUnit();

        switch(directionPref) {
            case "cardinal":
                adjustedDirection = CompassPoints.toCardinal(direction);
                break;
            default:
                if (direction >= 0) {
                    adjustedDirection = String.format(Locale.US, "%.0f", direction % 360) + "°";
                }
                break;
        }

        return adjustedDirection;
    }

    /**
     * Unknown codes fall back to the degrees label, as formatWindDirection falls back to degrees.
     */
    public String directionUnitLabel() {

        switch(prefs.getDirectionUnit()) {
            case "degrees":
                return context.getString(R.string.direction_degrees_label);
            case "cardinal":
                return context.getString(R.string.direction_cardinal_label);
        }
        return context.getString(R.string.direction_degrees_label);
    }

    /**
     * Builds "lower - upper unit" from a distance in kilometres, with both ends converted and
     * rounded. Example in miles with distance 10: the lower 8 km is 4.97 and rounds to 5, and the
     * upper 12 km is 7.46 and rounds to 7, giving "5 - 7 " plus the miles label.
     */
    public String formatWindRange(int distance) {
        StringBuilder builder = new StringBuilder();
        builder.append(rangeLower(distance));
        builder.append(" - ");
        builder.append(rangeUpper(distance));
        builder.append(" ");
        builder.append(distanceUnitLabel());
        return builder.toString();
    }

    /**
     * Distances under 2, negatives included, use a fixed upper bound of 3 km, so near-zero
     * distances still give a 0 to 3 km span.
     */
    public int rangeUpper(int distance) {
        int rangeUpper = 0;
        if (distance < 2) {
            rangeUpper = 3;
        }
        else {
            rangeUpper = distance + 2;
        }

        return Math.round(toPreferredDistance(rangeUpper));
    }

    /**
     * Subtracts 2 km and clamps at zero before converting, so 1 gives 0 and 5 gives 3 in
     * kilometres.
     */
    public int rangeLower(int distance) {
        int rangeLower = 0;

        rangeLower = distance - 2;
        if (rangeLower < 0) {
            rangeLower = 0;
        }
        return Math.round(toPreferredDistance(rangeLower));
    }

    /**
     * Input is kilometres: "km" leaves it, while "mi" and any unknown code divide by 1.609344, so
     * 16.09344 km gives 10 miles.
     */
    public float toPreferredDistance(float distance) {
        float adjustedDistance = distance;

        switch(prefs.getDistanceUnit()) {
            case "km":
                break;
            case "mi":
                adjustedDistance = distance / 1.609344f;
                break;
            default:
                adjustedDistance = distance / 1.609344f;
                break;
        }
        return adjustedDistance;
    }

    /**
     * Unknown codes get the miles label, matching the default in toPreferredDistance.
     */
    public String distanceUnitLabel() {

        switch(prefs.getDistanceUnit()) {
            case "km":
                return context.getString(R.string.km_label);
            case "mi":
                return context.getString(R.string.mi_label);
        }
        return context.getString(R.string.mi_label);
    }

    public String distanceUnitName() {
        switch(prefs.getDistanceUnit()) {
            case "km":
                return context.getString(R.string.km_name);
            case "mi":
                return context.getString(R.string.mi_name);
        }
        return context.getString(R.string.mi_name);
    }

    /**
     * Input is millimetres: "in" and unknown codes divide by 25.4, and "cm" divides by 10, so 12.7
     * mm gives 0.5 in or 1.27 cm.
     */
    public float toPreferredLength(float length) {
        float adjustedLength = length;
        String unitPref = prefs.getRainUnit();
        switch (unitPref) {
            case "mm":
                adjustedLength = length;
                break;
            case "in":
                adjustedLength = length / 25.4f;
                break;
            case "cm":
                adjustedLength = length / 10.0f;
                break;
            default:
                adjustedLength = length / 25.4f;
                break;
        }
        return adjustedLength;
    }

    /**
     * After converting, rounds half up to 1 decimal for mm and 2 for in and cm, so 12.7 mm shows
     * as "0.50" in inches. The float goes into new BigDecimal, so its binary error takes part in
     * halfway rounding.
     */
    public String formatLength(float length) {
        BigDecimal bd;
        float adjustedLength = toPreferredLength(length);
        bd = new BigDecimal(adjustedLength);
        String unitPref = prefs.getRainUnit();
        switch (unitPref) {
            case "mm":
                bd = bd.setScale(1, RoundingMode.HALF_UP);
                break;
            case "in":
                bd = bd.setScale(2, RoundingMode.HALF_UP);
                break;
            case "cm":
                bd = bd.setScale(2, RoundingMode.HALF_UP);
                break;
            default:
                bd = bd.setScale(1, RoundingMode.HALF_UP);
                break;
        }

        return bd.toPlainString();
    }

    /**
     * Any code other than the three, for instance "auto", gets the inch label.
     */
    public String rainUnitLabel() {

        String unitPref = prefs.getRainUnit();

        switch (unitPref) {
            case "mm":
                return context.getString(R.string.mm_label);
            case "in":
                return context.getString(R.string.label_in);
            case "cm":
                return context.getString(R.string.cm_label);
        }
        return context.getString(R.string.label_in);
    }

    /**
     * Same three codes as rainUnitLabel, again defaulting to the inch sign.
     */
    public String rainUnitAbbrev() {

        String unitPref = prefs.getRainUnit();

        switch (unitPref) {
            case "mm":
                return context.getString(R.string.mm_abbrev);
            case "in":
                return context.getString(R.string.in_sign);
            case "cm":
                return context.getString(R.string.cm_abbrev);
        }
        return context.getString(R.string.in_sign);
    }

    /**
     * Metric returns the value as given; every other system multiplies it by 0.062428. Both paths
     * round half up to five decimals, so 1.225 in metric gives "1.22500".
     */
    public String formatDensity(float d) {

        String measurementSystem = prefs.getMeasurementSystem();
        double densityConversionFactor;
        String densityStr;

        switch (measurementSystem) {
            case("metric"):
                densityStr = new BigDecimal(d)
                        .setScale(5, RoundingMode.HALF_UP)
                        .toPlainString();
                break;
            default:
                densityConversionFactor = 0.062428;
                densityStr = new BigDecimal(d * densityConversionFactor)
                        .setScale(5, RoundingMode.HALF_UP)
                        .toPlainString();
                break;
        }

        return densityStr;
    }

    /**
     * Only "metric" picks the metric density label; "imperial" and unknown systems share the
     * imperial one, matching the factor choice in formatDensity.
     */
    public String densityUnitLabel() {

        String measurementSystem = prefs.getMeasurementSystem();
        String densityUnit;

        switch (measurementSystem) {
            case("metric"):
                densityUnit = context.getString(R.string.density_unit);
                break;
            case("imperial"):
                densityUnit = context.getString(R.string.density_unit_imperial);
                break;
            default:
                densityUnit = context.getString(R.string.density_unit_imperial);
                break;
        }
        return densityUnit;
    }

    /**
     * Lowest of three per-unit wind speed thresholds, taking a raw unit code rather than the
     * stored one. For mph, kts, km/h, kph, mps and lfm the middle value is twice this one and the
     * top twice the middle (mph: 20, 40, 80); Beaufort steps by 3 instead (3, 6, 9). Null or
     * unknown codes give 0 from all three methods.
     */
    public static int minSpeedForUnit(String unit) {
        if (unit == null) {
            return 0;
        }
        switch (unit) {
        case "mph":
        case "kts":
            return 20;
        case "km/h":
        case "kph":
            return 30;
        case "mps":
            return 10;
        case "bft":
            return 3;
        case "lfm":
            return 1800;
        }
        return 0;
    }

    /**
     * Middle threshold of the same table; see minSpeedForUnit for the pattern.
     */
    public static int midSpeedForUnit(String unit) {
        if (unit == null) {
            return 0;
        }
        switch (unit) {
            case "mph":
            case "kts":
                return 40;
            case "km/h":
            case "kph":
                return 60;
            case "mps":
                return 20;
            case "bft":
                return 6;
            case "lfm":
                return 3600;
        }
        return 0;
    }

    public static int maxSpeedForUnit(String unit) {
        if (unit == null) {
            return 0;
        }
        switch (unit) {
            case "mph":
            case "kts":
                return 80;
            case "km/h":
            case "kph":
                return 120;
            case "mps":
                return 40;
            case "bft":
                return 9;
            case "lfm":
                return 7200;
        }
        return 0;
    }

    public String getVoltageUnit() {
        return context.getString(R.string.voltage_unit);
    }

    public String getNoDataLabel() {
        return context.getString(R.string.nodata);
    }

    /**
     * Only "metric" selects the metric resource; "imperial" and anything else share the other one.
     */
    public String getMeasurementLabel() {

        String measurementSystem = prefs.getMeasurementSystem();
        String measurementUnit;

        switch (measurementSystem) {
            case("metric"):
                measurementUnit = context.getString(R.string.measurement_unit_metric);
                break;
            case("imperial"):
                measurementUnit = context.getString(R.string.measurement_unit);
                break;
            default:
                measurementUnit = context.getString(R.string.measurement_unit);
                break;
        }
        return measurementUnit;
    }

    public String getNoWindLabel() {
        return context.getString(R.string.no_wind);
    }

    public String getWindLabel() {
        return context.getString(R.string.wind);
    }

    public String getDirectionLabel() {
        return context.getString(R.string.direction);
    }

    public String getInfoLabel() {
        return context.getString(R.string.info_label);
    }

    // kilometers keep meters, any other distance unit shows feet
    public String formatElevation(double meters) {
        switch (prefs.getDistanceUnit()) {
            case "km":
                return BigDecimal.valueOf(meters).setScale(1, RoundingMode.HALF_UP).toPlainString();
        }
        // Input is metres. BigDecimal.valueOf goes through the double's decimal string, so
        // rounding follows the printed digits; 100 m shows as "328.1" feet.
        return BigDecimal.valueOf(meterToFeet(meters)).setScale(1, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Only "mi" converts; "km" and unknown codes return the input untouched, while formatElevation
     * converts for every code other than "km".
     */
    public double toMetricLength(double input) {
        // if the distance unit is miles, the input is in feet:
        // convert it to meters.

        String measurementSystem = prefs.getDistanceUnit();
        double output = input;
        switch (measurementSystem) {
            case "mi":
                output = feetToMeters(input);
                break;
        }

        return output;
    }

    /**
     * The float literal is widened to double, so the divisor is the float nearest 0.3048 rather
     * than 0.3048 itself, about one part in 10^8 apart.
     */
    private static double meterToFeet(double input) {
        return input / 0.3048f;
    }

    private static double feetToMeters(double inputFeet) {
        return inputFeet * 0.3048f;
    }

    // Math functions

    public static double seaLevelPressure(double currentPressure, double temperatureC, double altitudeMeters) {

        final double TEMP_LAPSE_RATE_CELSIUS = 0.0065; // degrees C per meter
        final double T0 = 288.15; // reference temperature, 15C at sea level
        final double p0 = 1013.25; // pressure at sea level = 1013.25 mbar
        final double exponent = 0.19026120030795432;
        double pressure = currentPressure - 0.0;
        // A power of p0 over the measured pressure is scaled by (temperatureC + altitudeMeters)
        // times the lapse rate over T0, shifted by 1 and raised to a second power. The measured
        // pressure then multiplies it, so the result keeps the unit of currentPressure. With zero
        // temperature and zero altitude the factor is exactly 1 and the input comes back
        // unchanged.
        double pressureAtSeaLevel = pressure * Math.pow(Math.pow(p0 / pressure, exponent) * ((temperatureC + altitudeMeters) * TEMP_LAPSE_RATE_CELSIUS / T0) + 1.0, 5.255932362359814);

        return pressureAtSeaLevel;
    }

    /**
     * The float literal 1.8f is widened to double, so 100 gives about 211.999995 rather than
     * exactly 212.
     */
    public static double celsiusToFahrenheit(double celsius) {
        return celsius * 1.8f + 32;
    }

    // precipitation intensity category, 0 (none) to 6
    public static int precipitationCategory(float mmPerHour) {

        int category = 0;

        // Bands are tested from the top: above 50 is 6, 16 to 50 is 5, 4 up to 16 is 4, 1 up to 4
        // is 3, 0.25 up to 1 is 2, and anything above 0 is 1. So exactly 50 gives 5 and 50.1 gives
        // 6; zero, negative and NaN rates fail every test and stay 0.
        if (mmPerHour > 50) {
            category = 6;
        }
        else if (mmPerHour >= 16) {
            category = 5;
        }
        else if (mmPerHour >= 4) {
            category = 4;
        }
        else if (mmPerHour >= 1) {
            category = 3;
        }
        else if (mmPerHour >= 0.25) {
            category = 2;
        }
        else if (mmPerHour > 0) {
            category = 1;
        }

        return category;
    }

    /**
     * Input is mm per hour whatever the user's rain unit is; rates at or below 0, and NaN, reach
     * the no-precipitation label.
     */
    public String precipitationIntensityLabel(float mmPerHour) {

        // same thresholds as precipitationCategory
        if (mmPerHour > 50) {
            return context.getString(R.string.precip_extreme_label);
        }
        else if (mmPerHour >= 16) {
            return context.getString(R.string.precip_violent_label);
        }
        else if (mmPerHour >= 4) {
            return context.getString(R.string.precip_intense_label);
        }
        else if (mmPerHour >= 1) {
            return context.getString(R.string.precip_heavy_label);
        }
        else if (mmPerHour >= 0.25) {
            return context.getString(R.string.precip_moderate_label);
        }
        else if (mmPerHour > 0) {
            return context.getString(R.string.precip_light_label);
        }

        return context.getString(R.string.no_precip_label);

    }

    public static float ratePerMinute(int totalMinutes, float totalRain) {
        // Scales the average per-minute amount by 60, so 3 mm over 30 minutes returns 6. The
        // division is in float, so zero minutes yields Infinity, or NaN when the rain is also
        // zero, rather than throwing.
        return (totalRain / totalMinutes) * 60;
    }

    /**
     * True for anything Double.parseDouble accepts, which includes surrounding whitespace,
     * exponents, hex floats, "NaN" and "Infinity". A null argument throws NullPointerException,
     * which is not caught here.
     */
    public static boolean isNumeric(String s) {
        try {
            Double.parseDouble(s);
        } catch(NumberFormatException e) {
            return false;
        }

        return true;
    }

    // trace amounts in mm
    public static boolean isTraceMm(double mm) {
        // Both ends are exclusive, so exactly 0 and exactly 0.127 are not trace.
        if (mm > 0 && mm < 0.127) {
            return true;
        }
        return false;
    }

    /**
     * The same trace limit in the given unit: 0.127 mm equals 0.0127 cm and 0.005 in. Null or any
     * other code returns false.
     */
    public static boolean isTraceInUnit(double amount, String unit) {
        if (unit == null) {
            return false;
        }

        switch (unit) {
            case "mm":
                if (amount > 0 && amount < 0.127) {
                    return true;
                }
                break;
            case "cm":
                if (amount > 0 && amount < 0.0127) {
                    return true;
                }
                break;
            case "in":
                if (amount > 0 && amount < 0.005) {
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Rounds an already converted value without converting it: scale 1 for mm and unknown codes,
     * and 2 for in and cm. BigDecimal.valueOf uses the double's decimal string, so 0.35 mm shows
     * as "0.4" and 2.345 in as "2.35"; a null unit returns null before any rounding.
     */
    public static String formatPrecipitation(String unitPref, double rainValue) {

        if (unitPref == null) {
            return null;
        }

        BigDecimal bd = BigDecimal.valueOf(rainValue);
        int scale = 0;

        switch (unitPref) {
            case "mm":
                scale = 1;
                break;
            case "in":
                scale = 2;
                break;
            case "cm":
                scale = 2;
                break;
            default:
                scale = 1;
                break;
        }

        bd = bd.setScale(scale, RoundingMode.HALF_UP);

        return bd.toPlainString();
    }

    public static float dewPoint(float humidity, float temperatureC) {
        // Magnus approximation from relative humidity (%) and temperature (Celsius)

        double beta = 17.625;
        double lambdaVal = 243.04;
        // Humidity is a percentage. With gamma = ln(RH) + beta*T/(lambda+T), the result is
        // lambda*gamma/(beta-gamma). At 100 percent the log term is 0 and this reduces to the
        // input temperature, so 20 °C gives 20. Zero humidity makes the log negative infinity and
        // the result NaN.
        double dewPointValue = (Math.log(humidity / 100.0) + ((beta * temperatureC) / (lambdaVal + temperatureC))) * lambdaVal / (beta - Math.log(humidity / 100.0) - ((beta * temperatureC) / (lambdaVal + temperatureC)));

        return (float) dewPointValue;
    }

    public static float feelsLike(float tempC, float humidity) {

        // Heat index by polynomial regression, computed in Fahrenheit.
        // Below 80°F or 40% relative humidity the temperature is returned unchanged.

        // convert temp to F
        float fahrenheit = (tempC * 1.8f) + 32;

        // Returns Celsius. Cool or dry air skips the heat index: 25 °C at 60 percent is 77 °F,
        // below 80, so 25 comes back after the float round trip through Fahrenheit.
        if (humidity < 40 || fahrenheit < 80) {
            return (fahrenheit - 32) / 1.8f;
        }

        // Example: 30 °C (86 °F) at 50 percent gives 0.5 × (21.6 + 61 + 4.7 + 86) = 86.65, so the
        // full regression runs.
        float result = 0.5f * (((fahrenheit - 68) * 1.2f) + 61 + (humidity * 0.094f) + fahrenheit);

        if (result <= 79.0f) {
            return (result - 32) / 1.8f;
        }

        result = (float) (-42.379f + 2.0490153f * fahrenheit + 10.143332f * humidity - 0.2247554f * fahrenheit * humidity - Math.pow(10,-3) * 6.837830066680908 * Math.pow(fahrenheit, 2) - Math.pow(10, -2) * 5.481717109680176 * Math.pow(humidity,2) + Math.pow(10,-3) * 1.2287399768829346 * Math.pow(fahrenheit,2) * humidity + Math.pow(10, -4) * 8.528200149536133 * fahrenheit * Math.pow(humidity,2) - Math.pow(10,-6) * 1.9900000095367432 * Math.pow(fahrenheit,2) * Math.pow(humidity,2));

        if (humidity <= 13 && fahrenheit >= 80 && fahrenheit <= 112) {
            float adjustment = ((13 - humidity) / 4) * (float) Math.sqrt( ((17 - Math.abs(fahrenheit - 95)) / 17 ));
            result -= adjustment;
        }

        // Humid air between 80 and 87 °F is raised a little: 90 percent at 82 °F adds (5/10) ×
        // (5/5) = 0.5 °F before converting back.
        if (humidity > 85 && fahrenheit >= 80 && fahrenheit <= 87){
            float adjustment = ((humidity - 85) / 10) * ((87 - fahrenheit) / 5);
            result += adjustment;
        }

        return (result - 32) / 1.8f;
    }

    /** The short label of the stored temperature unit, as the settings rows show it ("F" or "C"). */
    public String getTemperatureUnit() {
        // "c".equals tolerates a null code, which gets the Fahrenheit label.
        return context.getString("c".equals(prefs.getTemperatureUnit())
                ? R.string.units_temperature_celsius_short : R.string.units_temperature_fahrenheit_short);
    }

    /** The short label of the stored pressure unit. */
    public String getPressureUnit() {
        // Unknown codes get the inHg short label, matching the fallback in pressureUnitLabel.
        switch (prefs.getPressureUnit()) {
            case "mb":
                return context.getString(R.string.units_pressure_millibars_short);
            case "mmhg":
                return context.getString(R.string.units_pressure_mmhg_short);
            case "hpa":
                return context.getString(R.string.units_pressure_hectopascals_short);
            default:
                return context.getString(R.string.units_pressure_inhg_short);
        }
    }

    /** The short label of the stored wind speed unit. */
    public String getWindSpeedUnit() {
        // "kph" and "km/h" share the kilometres label, and unknown codes show miles.
        switch (prefs.getWindSpeedUnit()) {
            case "kts":
                return context.getString(R.string.units_wind_speed_knots);
            case "kph":
            case "km/h":
                return context.getString(R.string.units_wind_speed_kilometres);
            case "mps":
                return context.getString(R.string.units_wind_speed_metres);
            case "bft":
                return context.getString(R.string.units_wind_speed_beaufort);
            case "lfm":
                return context.getString(R.string.units_wind_speed_linear_feet);
            default:
                return context.getString(R.string.units_wind_speed_miles);
        }
    }

    /** The label of the stored wind direction unit. */
    public String getWindDirectionUnit() {
        // Only an exact "degrees" selects degrees; null and every other code give the cardinal
        // label, whereas directionUnitLabel defaults to degrees.
        return context.getString("degrees".equals(prefs.getDirectionUnit())
                ? R.string.units_wind_direction_degrees : R.string.units_wind_direction_cardinal);
    }

    /** The label of the stored unit system. */
    public String getUnitSystem() {
        // Only "metric" gives the metric label; null and other values show imperial.
        return context.getString("metric".equals(prefs.getMeasurementSystem())
                ? R.string.units_system_metric : R.string.units_system_imperial);
    }

    /** The stored rain unit code ("in", "mm" or "cm"). */
    public String getRainUnit() {
        return prefs.getRainUnit();
    }

    /** The rain unit shown when the stored rain unit is "auto". */
    public String getAutoRainUnit() {
        // Forwards to rainUnitLabel, which matches no case for a code outside mm, in and cm and so
        // returns the inch label.
        return rainUnitLabel();
    }

    /** The stored distance unit code ("mi" or "km"). */
    public String getDistanceUnit() {
        return prefs.getDistanceUnit();
    }
}
