package app.config;

/**
 * How one chart's values are checked, converted to the unit shown and labelled. The series
 * builders ask it for each value; each measured quantity has its own subclass (formatter.*).
 */
public abstract class ChartConfig {

    /**
     * Whether a raw value may be drawn at all.
     */
    public boolean accepts(Float value) {
        return value != null && !value.isNaN();
    }

    /**
     * The raw value in the unit the chart shows.
     */
    public abstract float convert(float value);

    /**
     * The raw value as the text shown for a selected point, without the unit.
     */
    public abstract String format(Float value);

    /**
     * The unit label shown after formatted values; empty when the chart has none.
     */
    public abstract String getUnit();
}
