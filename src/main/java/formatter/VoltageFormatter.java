/*
 * Draws voltages unchanged and labels each value with two fixed decimals, next to the unit label
 * given at construction.
 */
package formatter;

import java.math.BigDecimal;
import java.math.RoundingMode;

import app.config.ChartConfig;

/**
 * Battery voltage (V), shown with two decimals.
 */
public class VoltageFormatter extends ChartConfig {
    private final String unit;

    public VoltageFormatter(String unit) {
        this.unit = unit;
    }

    @Override
    public float convert(float value) {
        return value;
    }

    @Override
    public String format(Float value) {
        // The float is widened exactly before rounding, so 3.456f becomes "3.46". toPlainString
        // keeps small values out of exponent notation.
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    @Override
    public String getUnit() {
        return unit;
    }
}
