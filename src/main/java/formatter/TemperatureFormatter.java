package formatter;

import app.config.ChartConfig;
import app.weather.UnitFormatter;

/**
 * Temperatures held in Celsius, drawn and shown in the temperature unit of the settings.
 */
public class TemperatureFormatter extends ChartConfig {
    private final UnitFormatter formatter;

    public TemperatureFormatter(UnitFormatter formatter) {
        this.formatter = formatter;
    }

    @Override
    public float convert(float value) {
        return formatter.toPreferredTemperature(value);
    }

    @Override
    public String format(Float value) {
        return formatter.formatTemperature(value);
    }

    @Override
    public String getUnit() {
        return formatter.temperatureUnitLabel();
    }
}
