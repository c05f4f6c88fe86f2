package formatter;

import app.config.ChartConfig;
import app.weather.UnitFormatter;

/**
 * Station pressures held in hPa, reduced to sea level for the station's elevation and shown in the
 * pressure unit of the settings.
 */
public class PressureFormatter extends ChartConfig {
    private final UnitFormatter formatter;
    private final String units;
    private final double elevation;

    public PressureFormatter(UnitFormatter formatter, String units, double elevation) {
        this.formatter = formatter;
        this.units = units;
        this.elevation = elevation;
    }

    private double seaLevel(float value) {
        return UnitFormatter.seaLevelPressure(value, elevation, 0.0);
    }

    @Override
    public float convert(float value) {
        return (float) formatter.convertPressure(seaLevel(value));
    }

    @Override
    public String format(Float value) {
        return formatter.formatPressure(seaLevel(value));
    }

    @Override
    public String getUnit() {
        return formatter.pressureUnitLabel();
    }
}
