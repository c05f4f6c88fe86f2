/*
 * Leaves solar radiation values unscaled on the axis and labels them with a fixed unit string,
 * whatever the unit settings are.
 */
package formatter;

import app.config.ChartConfig;
import app.weather.UnitFormatter;

/**
 * Solar radiation (W/m²), shown as whole numbers.
 */
public class SolarRadiationFormatter extends ChartConfig {
    private static final String UNIT = "W/m\u00b2";

    private final UnitFormatter formatter;

    public SolarRadiationFormatter(UnitFormatter formatter) {
        this.formatter = formatter;
    }

    @Override
    public float convert(float value) {
        return value;
    }

    @Override
    public String format(Float value) {
        // Math.round on a float rounds halves upward: 12.5 gives "13" and 12.4 gives "12".
        return String.valueOf(Math.round(value));
    }

    @Override
    public String getUnit() {
        return UNIT;
    }
}
