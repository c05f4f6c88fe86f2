/*
 * Places markers for one column along a fixed horizontal line on a combined chart. addEntry keeps
 * each valid row as an entry whose x is its offset from the start time and whose y is always
 * xValue, with the row value attached as data. apply wraps the buffer in one ScatterDataSet drawn
 * by the given shape renderer and adds all kept sets to the chart's scatter data. flush does
 * nothing, so a buffer ends only in apply.
 */
package app.chart;

import graphdata.DataRow;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;

import java.util.ArrayList;
import java.util.List;

public class ScatterSeries extends SeriesBuilder {
    List<Entry> entries;
    private List<ScatterDataSet> dataSets;

    /**
     * Used as the y position of every marker.
     */
    private float xValue;

    private BitmapShapeRenderer shapeRenderer;

    public ScatterSeries(int column, float xValue, BitmapShapeRenderer shapeRenderer) {
        // Color 0, the left axis and a null config go to the base class; drawing is left to the
        // shape renderer.
        super(column, 0, YAxis.AxisDependency.LEFT, null);
        this.xValue = xValue;
        this.shapeRenderer = shapeRenderer;

        entries = new ArrayList<>();
        dataSets = new ArrayList<>();
    }

    @Override
    void addEntry(int startTime, DataRow row) {
        Float value = row.getValue(this.column);
        int timestamp = row.getTimestamp();

        // -9999 marks a missing value
        if (value != null && value.floatValue() != -9999.0F && timestamp != -1) {
            // The row value is stored as the entry's data, not as its y.
            Entry entry = new Entry(timestamp - startTime, xValue, value);
            entries.add(entry);
        }
    }

    @Override
    CombinedData apply(CombinedData data) {
        ScatterData scatterData = data.getScatterData();

        // Buffered entries become one new set here, with values hidden and highlighting off; an
        // empty buffer adds nothing.
        if (entries != null && !entries.isEmpty()) {
            ScatterDataSet dataSet = new ScatterDataSet(entries, "");
            dataSet.setDrawValues(false);
            dataSet.setShapeRenderer(shapeRenderer);
            dataSet.setHighlightEnabled(false);

            dataSets.add(dataSet);
            entries = new ArrayList<>();
        }

        if (scatterData == null) {
            scatterData = new ScatterData();
        }

        for (ScatterDataSet dataSet : dataSets) {
            scatterData.addDataSet(dataSet);
        }

        data.setData(scatterData);

        return data;
    }

    @Override
    void flush() {

    }

    @Override
    void setRange(int fillColor, int fillPosition) {

    }
}
