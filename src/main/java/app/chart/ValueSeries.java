/*
 * Adds one line entry per row from a single column, with x as the row time minus the offset, y as
 * the converted value and a label of the formatted value plus unit.
 */
package app.chart;

import app.config.ChartConfig;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import graphdata.DataRow;

public class ValueSeries extends LineSeries
{
    public ValueSeries(int column, int seriesColor, YAxis.AxisDependency dependency, ChartConfig palette)
    {
        super(column, seriesColor, dependency, palette);
    }

    private boolean isValidPair(int timeIndex, Float value)
    {
        // Rows without a timestamp, with no value, or whose value the transformer rejects are
        // dropped.
        return timeIndex != -1 && value != null && transformer.accepts(value);
    }

    @Override
    void addEntry(int offset, DataRow row)
    {
        Float value = row.getValue(column);
        int timeIndex = row.getTimestamp();

        if(isValidPair(timeIndex, value))
        {
            Entry entry = new Entry(timeIndex - offset, transformer.convert(value), transformer.format(value) + " " + transformer.getUnit());
            entries.add(entry);
        }
    }
}
