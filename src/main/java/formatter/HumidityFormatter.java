package formatter;

import app.config.ChartConfig;

/**
 * Relative humidity (%), shown as whole numbers after the given unit label.
 */
public class HumidityFormatter extends ChartConfig {
    private final String unit;

    public HumidityFormatter(String unit) {
        this.unit = unit;
    }

    @Override
    public float convert(float value) {
        return value;
    }

    @Override
    public String format(Float value) {
        return String.valueOf(Math.round(value));
    }

    @Override
    public String getUnit() {
        return unit;
    }
}
