package formatter;

import app.config.ChartConfig;
import app.weather.UnitFormatter;

/**
 * Wind speeds held in m/s, drawn and shown in the speed unit of the settings.
 */
public class WindFormatter extends ChartConfig {
    private final UnitFormatter formatter;

    public WindFormatter(UnitFormatter formatter) {
        this.formatter = formatter;
    }

    @Override
    public float convert(float value) {
        return formatter.toPreferredSpeed(value);
    }

    @Override
    public String format(Float value) {
        return formatter.formatWindSpeed(value);
    }

    @Override
    public String getUnit() {
        return formatter.speedUnitLabel();
    }
}
