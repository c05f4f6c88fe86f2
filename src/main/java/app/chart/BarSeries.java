/*
 * Turns chart data rows into bar data for a combined chart. addEntry reads one row at a time,
 * chooses between a primary and a fallback value column, and buffers each valid point in entries.
 * flush wraps that buffer in a styled BarDataSet and keeps it in dataSets. apply flushes, appends
 * every kept set to the chart's bar data (creating it if absent) and sets the bar width. Each x
 * value is the row's timestamp minus the start time passed to addEntry.
 */
package app.chart;

import app.config.ChartConfig;
import graphdata.DataRow;
import logging.Logger2;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;

import java.util.ArrayList;
import java.util.List;

public class BarSeries extends SeriesBuilder {
    /**
     * Bar width in the same x units as the timestamp offsets; apply sets it on the whole BarData,
     * not per data set.
     */
    private int barWidth = 51;

    private int primaryIndex;
    private int fallbackIndex;
    private boolean usePrimary;
    private int countIndex;

    private List<BarEntry> entries;
    private List<BarDataSet> dataSets;

    public BarSeries(int fallbackIndex, int primaryIndex, int countIndex, boolean usePrimary, int color, YAxis.AxisDependency axis, ChartConfig config) {
        super(fallbackIndex, color, axis, config);
        this.fallbackIndex = fallbackIndex;
        this.primaryIndex = primaryIndex;
        this.countIndex = countIndex;
        this.usePrimary = usePrimary;

        this.entries = new ArrayList<>();
        this.dataSets = new ArrayList<>();
    }

    private boolean isValid(int timestamp, Float value) {
        return timestamp != -1 && value != null && transformer.accepts(value);
    }

    @Override
    void addEntry(int startTime, DataRow row) {
        try {
            Integer count = null;
            try {
                // A missing count column is logged and leaves count null, so the row falls back to
                // fallbackIndex instead of being dropped.
                count = row.getInteger(countIndex);
            } catch (IndexOutOfBoundsException e) {
                Logger2.e(e);
            }

            Float value = null;

            int time = row.getTimestamp();

            // The primary column is read only when usePrimary is set and the count is positive; a
            // count of 0 or null reads fallbackIndex.
            if (count != null && count > 0 && usePrimary) {
                value = row.getValue(primaryIndex);
            } else {
                value = row.getValue(fallbackIndex);
            }

            // Rows with timestamp -1, a null value or a value the transformer rejects are skipped,
            // and the current buffer keeps growing.
            if (isValid(time, value)) {
                String formatted = transformer.format(value);

                BarEntry entry = new BarEntry(time - startTime, transformer.convert(value), formatted);
                System.out.println("format: " + transformer.convert(value));
                entries.add(entry);
            }

        } catch (Exception e) {
            Logger2.debug("Index value not found");
            Logger2.e(e);
        }

    }

    @Override
    CombinedData apply(CombinedData data) {
        BarData barData = data.getBarData();

        flush();

        if (barData == null) {
            barData = new BarData();
        }

        for (BarDataSet dataSet : dataSets) {
            barData.addDataSet(dataSet);
        }
        barData.setBarWidth(barWidth);
        data.setData(barData);

        return data;
    }

    @Override
    void flush() {
        if (entries == null || entries.isEmpty()) {
            return;
        }

        // The buffered entries become one data set with value labels hidden; the buffer is then
        // replaced, so later entries start a new set.
        BarDataSet dataSet = new BarDataSet(entries, "");
        dataSet.setColor(color);
        dataSet.setDrawValues(false);

        dataSets.add(dataSet);

        entries = new ArrayList<>();
    }

    @Override
    void setRange(int fillColor, int fillPosition) {

    }

    public void setBarWidth(int barWidth) {
        this.barWidth = barWidth;
    }
}
