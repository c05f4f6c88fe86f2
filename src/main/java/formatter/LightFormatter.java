package formatter;

import app.config.ChartConfig;

/**
 * Light readings, shown as whole numbers with the given label.
 */
public class LightFormatter extends ChartConfig {
    private final String unit;

    public LightFormatter(String unit) {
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
