package formatter;

import app.config.ChartConfig;

/**
 * Illuminance (lux), shown as whole numbers with the given unit label.
 */
public class LuxFormatter extends ChartConfig {
    private final String unit;

    public LuxFormatter(String unit) {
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
