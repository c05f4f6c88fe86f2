/*
 * Checks readings against fixed ranges and the sentinel -9999, and sanitizes device objects in
 * place by overwriting each failing field with -9999. The sanitize methods call the range checks
 * field by field. They reset paired fields together so that neither is left half valid, and they
 * return the same object they were given. Bounds are inclusive unless noted.
 */
package app.validation;

import app.device.HubDevice;
import app.device.SensorDevice;
import app.device.StationDevice;

// -9999 marks a missing or invalid value.
public class SensorValueValidator {
    public static boolean isValidPercent(float percentValue) {
        if (percentValue > 100 || percentValue <0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * np1 must lie within 0 to 65000, while np2 only needs to be non-negative.
     */
    public static boolean isValidRawPair(int np1,int np2) {
        if (np1 <= 65000 && np1 >= 0 && np2 >= 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Works like the raw pair check, but the flag must also differ from 255, so a flag of 255
     * rejects the pair.
     */
    public static boolean isValidRawPairWithFlag(int np1,int flag) {
        if (np1 <= 65000 && np1 >= 0 && flag != 255 && flag >= 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The int and float presence checks below all compare exactly with -9999; any other value,
     * including NaN for floats, counts as present.
     */
    public static boolean isIntPresent(int measurement) {
        if (measurement == -9999) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean isFloatMeasured(float measurement) {
        if (measurement == -9999) {
            return false;
        } else {
            return true;
        }
   }

    public static boolean isValidKelvin(double measurement) {
        if (measurement > 1100 || measurement < 301) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean isFloatPresent(float measurement) {
        if (measurement == -9999) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean isValidIntRange(int pairItem) {
        if (pairItem <= 65000 && pairItem >= 0) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isValidCelsius(float value) {
        if (value > 85 || value < -40) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Accepts values above -1000 and up to 20 inclusive, excluding -9999; the negated comparisons
     * make NaN fail as well.
     */
    public static boolean isValidSensorReading(float value) {
        if (value == -9999 || !(value <= 20) || !(value > -1000)) {
            return false;
        } else {
            return true;
        }

    }

    public static boolean isFloatAvailable(float measurement) {
        if (measurement != -9999) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isFloatSet(float measurement) {
        if (measurement != -9999) {
            return true;
        } else {
            return false;
        }
    }

    public static SensorDevice sanitizeObservation(SensorDevice ob) {

        // Sample rate and count pass or fail together, so one bad field resets both.
        if (!isValidRawPairWithFlag(ob.getSampleRate(), ob.getSampleCount())){
            ob.setSampleRate(-9999);
            ob.setSampleCount(-9999);
        }

        if (!isValidCelsius(ob.getValue())){
            ob.setValue(-9999.0F);
        }

        // The channel is checked as a percentage from 0 to 100.
        if (!isValidPercent(ob.getChannel())){
            ob.setChannel(-9999);
        }

        if (!isValidKelvin(ob.getReading())){
            ob.setReading(-9999.0F);
        }

        // Peak and max are reset as a pair whenever the raw pair check fails.
        if (!isValidRawPair(ob.getPeakValue(), ob.getMaxValue())){
            ob.setPeakValue(-9999);
            ob.setMaxValue(-9999);
        }

        return ob;

    }
    public static HubDevice sanitizeSummary(HubDevice summary) {

        if (!isValidSensorReading(summary.getStationPressure())){
            summary.setStationPressure(-9999.0F);
        }

        return summary;

    }

    /**
     * Illuminance uses the same window, above -1000 and up to 20, as station pressure, and
     * temperature uses the -40 to 85 window.
     */
    public static StationDevice sanitizeForecastEntry(StationDevice forecast) {

        if (!isValidSensorReading(forecast.getIlluminance())){
            forecast.setIlluminance(-9999.0F);
        }

        if (!isValidCelsius(forecast.getTemperature())){
            forecast.setTemperature(-9999.0F);
        }

        return forecast;

    }
}
