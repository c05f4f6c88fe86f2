/*
 * Builds line data sets for a single column of chart rows. addEntry turns each valid row into an
 * entry at its offset from the start time. With breakOnGap, a drop below the previous value first
 * flushes the buffer, splitting the line into separate sets. flush styles buffered entries into a
 * LineDataSet, optionally filled to a fixed y position. apply flushes and appends every kept set
 * to the chart's line data, creating it if absent.
 */
package app.chart;

import app.config.ChartConfig;
import graphdata.DataRow;
import logging.Logger2;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineSeries extends SeriesBuilder {
    List<Entry> entries;
    private List<LineDataSet> dataSets;
    /**
     * The previous row's value, used only for the drop test.
     */
    private Float lastValue;

    private boolean filled = false;
    private int fillColor;
    private int fillPosition;

    private boolean breakOnGap = false;

    public LineSeries(int column, int color, YAxis.AxisDependency axis, ChartConfig config) {
        super(column, color, axis, config);

        this.entries = new ArrayList<>();
        this.dataSets = new ArrayList<>();
    }

    private boolean isValid(int timestamp, Float value) {
        return timestamp != -1 && value != null && transformer.accepts(value);
    }

    @Override
    void addEntry(int startTime, DataRow row) {
        try {
            Float value = row.getValue(column);

            // E.g. values 10, 12, 8 give one set with 10 and 12 and another starting at 8;
            // lastValue updates even for rows later rejected by isValid.
            if (lastValue != null && lastValue > value && breakOnGap) {
                flush();
            }

            lastValue = value;

            int time = row.getTimestamp();
            Logger2.debug("Timestamp: before %d", time);

            // Rows with timestamp -1, a null value or a value the transformer rejects add nothing
            // but do not end the current set.
            if (isValid(time, value)) {
                String formatted = "";

                // With no unit the entry text stays empty; otherwise it is the formatted value, a
                // space and the unit.
                if (!transformer.getUnit().isEmpty()) {
                    formatted = transformer.format(value) + " " + transformer.getUnit();
                }

                Entry entry = new Entry(time - startTime, transformer.convert(value), formatted);
                entries.add(entry);
            }

        } catch (Exception e) {
            Logger2.debug("Index value not found");
            Logger2.e(e);
        }

    }

    @Override
    CombinedData apply(CombinedData data) {
        LineData lineData = data.getLineData();

        // Flushing first makes sure entries still buffered are included in this apply.
        flush();

        if (lineData == null) {
            lineData = new LineData();
        }

        for (LineDataSet dataSet : dataSets) {
            lineData.addDataSet(dataSet);
        }

        data.setData(lineData);

        return data;
    }

    @Override
    void flush() {
        if (entries == null || entries.isEmpty()) {
            return;
        }

        LineDataSet dataSet = new LineDataSet(entries, "");
        dataSet.setDrawHorizontalHighlightIndicator(false);
        dataSet.setDrawCircles(true);
        dataSet.setDrawCircleHole(false);
        dataSet.setDrawValues(false);
        dataSet.setCircleRadius(3);
        dataSet.setLineWidth(2);
        dataSet.setCircleColor(color);
        dataSet.setColor(color);
        dataSet.setAxisDependency(axis);
        dataSet.setHighLightColor(Color.RED);

        // Fill uses the settings current at flush time, so setRange must come before a set is
        // flushed for that set to be filled.
        if (filled) {
            dataSet.setDrawFilled(true);
            dataSet.setFillColor(fillColor);

            dataSet.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    // The fill boundary is the same constant for every set, whatever its data.
                    return fillPosition;
                }
            });
        }

        dataSets.add(dataSet);

        entries = new ArrayList<>();
    }

    @Override
    public void setRange(int fillColor, int fillPosition) {
        this.filled = true;
        this.fillColor = fillColor;
        this.fillPosition = fillPosition;
    }
}
