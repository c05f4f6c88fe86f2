/*
 * Static, stateless conversions from metres per second into the wind speed units UnitFormatter
 * offers, plus the Beaufort force lookup.
 */
package app.weather;

public class WindSpeedConverter {

    // Base unit is meters per second

    public static float toMetersPerSecond(float meters_per_second) {
        // Identity, so "mps" goes through the same dispatch as the other units.
        return meters_per_second;
    }

    public static float mpsToMph(float meters_per_second) {
        float miles_per_hour = meters_per_second * 2.2369363f;
        return miles_per_hour;
    }

    // linear feet per minute
    public static float mpsToFpm(float meters_per_second) {
        // Miles per hour times 88, since 1 mph is 88 feet per minute, so 1 m/s gives about 196.85.
        return 2.2369363f * meters_per_second * 88;
    }

    public static float mpsToKnots(float meters_per_second) {
        // Example: 10 m/s gives 19.438 knots.
        float knots = meters_per_second * 1.9438f;
        // nautical miles is 1852.0 meters
        // 1 knot = 1.852 km/h
        return knots;
    }

    public static float mpsToKph(float meters_per_second) {
        float km_per_hour = meters_per_second * 3.6f;
        return km_per_hour;
    }

    /**
     * Each bound is exclusive, so 5.5 m/s is force 4 and 32.7 is force 12. Negatives give 0, and
     * NaN fails every test and reaches the final 0.
     */
    public static int beaufortFromMps(float speed_mps) {
        if (speed_mps < 0.3) { return 0; }
        if (speed_mps < 1.6) { return 1; }
        if (speed_mps < 3.5) { return 2; }
        if (speed_mps < 5.5) { return 3; }
        if (speed_mps < 8) { return 4; }
        if (speed_mps < 10.8) { return 5; }
        if (speed_mps < 13.9) { return 6; }
        if (speed_mps < 17.2) { return 7; }
        if (speed_mps < 20.8) { return 8; }
        if (speed_mps < 24.5) { return 9; }
        if (speed_mps < 28.5) { return 10; }
        if (speed_mps < 32.7) { return 11; }
        if (speed_mps >= 32.7) { return 12; }
        else { return 0; }
    }

}
