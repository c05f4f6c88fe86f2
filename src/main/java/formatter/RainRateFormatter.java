package formatter;

import app.config.ChartConfig;
import app.weather.UnitFormatter;

/**
 * Rain rates held in mm per hour, shown in the rain unit of the settings per hour.
 */
public class RainRateFormatter extends ChartConfig {
    private final UnitFormatter formatter;

    public RainRateFormatter(UnitFormatter formatter) {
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
        return formatter.rainUnitAbbrev() + "/hr";
    }
}
