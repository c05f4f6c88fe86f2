/*
 * Turns each row into a line entry whose y is the converted dew point from a temperature and a
 * humidity column, skipping rows without a timestamp, with a missing or out-of-range value, or
 * with humidity 0.
 */
package app.chart;

import app.validation.SensorValueValidator;
import app.weather.UnitFormatter;

import app.config.ChartConfig;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import graphdata.DataRow;

/**
 * Line series whose y is UnitFormatter.dewPoint of two row columns. temperatureColumn must hold a Celsius
 * value and humidityColumn a percent.
 */
public class DifferenceSeries extends LineSeries
{
    private int temperatureColumn;
    private int humidityColumn;

    public DifferenceSeries(int temperatureColumn, int humidityColumn, int seriesColor, YAxis.AxisDependency dependency, ChartConfig palette)
    {
        // The parent's column is the temperature column.
        super(temperatureColumn, seriesColor, dependency, palette);

        this.temperatureColumn = temperatureColumn;
        this.humidityColumn = humidityColumn;
    }

    private boolean isValidPair(int timeIndex, Float temperature, Float humidity)
    {
        return timeIndex != -1 && temperature != null && humidity != null && SensorValueValidator.isValidPercent(humidity) && SensorValueValidator.isValidCelsius(temperature);
    }

    private boolean isValidValue(float x)
    {
        // Only a value of exactly 0 fails.
        return x != 0;
    }

    @Override
    void addEntry(int offset, DataRow row)
    {
        Float temperature = row.getValue(temperatureColumn);
        Float humidity = row.getValue(humidityColumn);
        int timeIndex = row.getTimestamp();

        if (!isValidPair(timeIndex, temperature, humidity) || !isValidValue(humidity))
        {
            return;
        }

        float dewPoint = UnitFormatter.dewPoint(humidity, temperature);
        String label = transformer.format(dewPoint) +
                " " + transformer.getUnit();

        // An empty unit blanks the whole label, unlike ValueSeries.
        if(transformer.getUnit().isEmpty())
        {
            label = "";
        }

        // x is the row time minus the renderer's offset; the dew point is computed first and then
        // passed through transformer.convert.
        Entry entry = new Entry(timeIndex - offset, transformer.convert(dewPoint), label);
        entries.add(entry);
    }
}
