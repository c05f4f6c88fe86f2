package formatter;

import app.config.ChartConfig;
import app.weather.UnitFormatter;

/**
 * Accumulated rain held in mm, shown in the rain unit of the settings. Knows the largest
 * accumulation of the chart.
 */
public class RainAccumulationFormatter extends ChartConfig {
    private final UnitFormatter formatter;
    private final Float maxAccumulation;

    public RainAccumulationFormatter(UnitFormatter formatter, Float maxAccumulation) {
        this.formatter = formatter;
        this.maxAccumulation = maxAccumulation;
    }

    @Override
    public float convert(float value) {
        return formatter.toPreferredLength(value);
    }

    @Override
    public String format(Float value) {
        return formatter.formatLength(value);
    }

    @Override
    public String getUnit() {
        return formatter.rainUnitAbbrev();
    }
}
