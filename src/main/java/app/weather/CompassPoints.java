package app.weather;

/**
 * Names a wind direction in degrees by the nearest of the 16 compass points.
 */
public final class CompassPoints {

    private static final String[] POINTS = {
            "N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE",
            "S", "SSW", "SW", "WSW", "W", "WNW", "NW", "NNW"
    };

    private CompassPoints() {
    }

    /**
     * A negative direction has no point and gives "---".
     */
    public static String toCardinal(float degrees) {
        if (degrees < 0) {
            return "---";
        }
        int index = Math.round((degrees % 360) / 22.5f) % 16;
        return POINTS[index];
    }
}
