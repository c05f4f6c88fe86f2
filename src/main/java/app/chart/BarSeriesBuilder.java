/*
 * Turns one column of data rows into bar entries, groups them into bar data sets and merges those
 * sets into a chart's combined data. addEntry fills a pending entry list, flush turns that list
 * into one colored data set without value labels and starts a new list, and apply flushes first
 * and then adds every set gathered so far to the bar data, together with the bar width.
 */
package app.chart;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;

import java.util.ArrayList;
import java.util.List;

import app.config.ChartConfig;

import graphdata.DataRow;

public class BarSeriesBuilder extends SeriesBuilder {
    private int barWidth = 51;

    private List<BarEntry> entries = new ArrayList<>();
    private List<BarDataSet> dataSets = new ArrayList<>();

    public BarSeriesBuilder(int column, int color, YAxis.AxisDependency axisDependency, ChartConfig transformer) {
        super(column, color, axisDependency, transformer);
    }

    /**
     * A row is rejected when its timestamp is -1 or its value is missing; otherwise the config's
     * accepts check decides.
     */
    private boolean isValid(int timestamp, Float barValue) {
        if(timestamp == -1 || barValue == null)
            return false;

        return transformer.accepts(barValue);
    }
    @Override
    void addEntry(int startIndex, DataRow row) {
        Float entryValue = row.getValue(column);
        int timestamp = row.getTimestamp();

        if(!isValid(timestamp, entryValue))
            return;

        // The tooltip stays empty when transformer.getUnit() is empty.
        String tooltip = !transformer.getUnit().isEmpty() ? transformer.format(entryValue) + " " + transformer.getUnit() : "";
        // x is the timestamp minus startIndex, so a timestamp of 1005 with startIndex 1000 gives x
        // 5; y is the converted value and the tooltip is stored as the entry's data.
        BarEntry entry = new BarEntry(timestamp - startIndex, transformer.convert(entryValue), tooltip);
        entries.add(entry);
    }

    @Override
    CombinedData apply(CombinedData combinedData) {
        BarData barData = combinedData.getBarData();
        // Flushing first puts entries that are still pending into a set before the sets are
        // merged.
        flush();

        // Existing bar data is reused, so sets already in the combined data are kept.
        if(barData == null) {
            barData = new BarData();
        }

        for(BarDataSet dataSet : dataSets) {
            barData.addDataSet(dataSet);
        }

        barData.setBarWidth(barWidth);
        combinedData.setData(barData);

        return combinedData;
    }

    @Override
    void flush() {
        if(entries != null && !entries.isEmpty()) {
            BarDataSet dataSet = new BarDataSet(entries, "");
            dataSet.setColor(color);
            dataSet.setDrawValues(false);
            dataSets.add(dataSet);

            entries = new ArrayList<>();
        }
    }

    @Override
    void setRange(int startIndex, int endIndex) {

    }

    public void setBarWidth(int barWidth) {
        this.barWidth = barWidth;
    }
}
