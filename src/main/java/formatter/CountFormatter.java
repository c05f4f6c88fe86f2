package formatter;

import app.config.ChartConfig;

/**
 * Counts (lightning strikes): drawn as they are, shown as whole numbers, no unit.
 */
public class CountFormatter extends ChartConfig {

    @Override
    public float convert(float value) {
        return value;
    }

    @Override
    public String format(Float value) {
        return String.valueOf(value.intValue());
    }

    @Override
    public String getUnit() {
        return "";
    }
}
