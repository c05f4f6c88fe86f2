package formatter;

import app.config.ChartConfig;
import app.weather.UnitFormatter;

/**
 * Rain amounts held in mm, shown in the rain unit of the settings.
 */
public class RainLabelFormatter extends ChartConfig {
    private final UnitFormatter formatter;

    public RainLabelFormatter(UnitFormatter formatter) {
        this.formatter = formatter;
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
