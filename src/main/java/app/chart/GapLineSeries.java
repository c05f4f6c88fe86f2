/*
 * Builds line data sets from chart rows, preferring a primary column and marking which points came
 * from it. addEntry buffers each valid row as a FlaggedEntry; when breakOnGap is set, a value
 * lower than the previous one flushes the buffer first, so the line splits into separate data sets
 * at each drop. flush styles the buffer into a LineDataSet, optionally filled to a fixed position
 * given by setRange. apply flushes and adds every kept set to the chart's line data, creating it
 * if absent.
 */
package app.chart;

import app.config.ChartConfig;
import graphdata.DataRow;
import logging.Logger2;
import app.weather.UnitFormatter;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class GapLineSeries extends SeriesBuilder {
    List<Entry> entries;
    private List<LineDataSet> dataSets;
    private Float lastValue;

    private int primaryIndex;
    private boolean usePrimary;
    private int fallbackIndex;
    private int colorIndex;

    /**
     * Text shown instead of a number when the value counts as a trace amount.
     */
    private final String label;

    private boolean filled = false;
    private int fillColor;
    private int fillPosition;

    private boolean breakOnGap = false;

    public GapLineSeries(String label, int fallbackIndex, int primaryIndex, int colorResId, boolean usePrimary, int color, YAxis.AxisDependency axis, ChartConfig config) {
        super(fallbackIndex, color, axis, config);
        this.label = label;
        this.colorIndex = colorResId;
        this.primaryIndex = primaryIndex;
        this.usePrimary = usePrimary;
        this.fallbackIndex = fallbackIndex;

        this.entries = new ArrayList<>();
        this.dataSets = new ArrayList<>();
    }

    private boolean isValid(int timestamp, Float value) {
        return timestamp != -1 && value != null && transformer.accepts(value);
    }

    /**
     * The fill boundary is the fixed y position from setRange; the data set and provider arguments
     * are ignored.
     */
    private float fillPosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
        return fillPosition;
    }

    @Override
    void addEntry(int startTime, DataRow row) {
        try {
            Float value = null;
            boolean flag = false;

            // Primary wins only when usePrimary is set and the row has a primary value; flag
            // records that choice on the entry.
            if (row.getValue(primaryIndex) != null && usePrimary) {
                value = row.getValue(primaryIndex);
                flag = true;
            } else {
                value = row.getValue(fallbackIndex);
            }

            // E.g. values 4, 6, 3 with breakOnGap give one set holding 4 and 6 and a new set
            // starting at 3. The comparison runs before the validity check, and lastValue is
            // updated even for rows that are skipped later.
            if (lastValue != null && lastValue > value && breakOnGap) {
                Logger2.debug("New gap created. Previous val: %f New val: %f", lastValue, value);
                flush();
            }
            lastValue = value;

            int time = row.getTimestamp();
            Logger2.debug("Timestamp: before %d", time);

            if (isValid(time, value)) {
                String formatted = "";

                // Without a unit the entry text stays empty; with one, trace amounts show label
                // and other values show the formatted number, a space and the unit.
                if (!transformer.getUnit().isEmpty()) {
                    if (UnitFormatter.isTraceMm(value)) {
                        formatted = label;
                    } else {
                        formatted = transformer.format(value) + " " + transformer.getUnit();
                    }
                }

                // x is the offset from startTime, y the transformed value, and the formatted text
                // rides along as the entry's data.
                FlaggedEntry entry = new FlaggedEntry(time - startTime, transformer.convert(value), flag, formatted);
                entries.add(entry);
            }
        } catch (Exception e) {
            // Failures while reading or comparing the row are logged and only that row is skipped.
            Logger2.debug("Index value not found");
            Logger2.e(e);
        }
    }

    @Override
    CombinedData apply(CombinedData data) {
        LineData lineData = data.getLineData();

        // Flushing first makes sure entries still in the buffer are included.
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

        dataSet.setCircleRadius(3);
        dataSet.setCircleColor(color);

        dataSet.setDrawValues(false);
        dataSet.setLineWidth(2);
        dataSet.setColor(color);
        dataSet.setAxisDependency(axis);
        dataSet.setHighLightColor(Color.RED);

        // Fill settings are read at flush time, so setRange affects only sets flushed after it is
        // called.
        if (filled) {
            dataSet.setDrawFilled(true);
            dataSet.setFillColor(fillColor);

            dataSet.setFillFormatter((dataSet1, dataProvider) -> fillPosition(dataSet1, dataProvider));
        }

        dataSets.add(dataSet);
        // A fresh buffer means the next points start a new set.
        entries = new ArrayList<>();
    }

    @Override
    public void setRange(int fillColor, int position) {
        this.filled = true;
        this.fillColor = fillColor;
        this.fillPosition = position;
    }

    public void setBreakOnGap(boolean breakOnGap) {
        this.breakOnGap = breakOnGap;
    }
}
