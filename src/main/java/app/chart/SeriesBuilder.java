/*
 * Base for the series builders. It holds the source column, color, config and axis, which the
 * subclasses read directly. A subclass collects rows through addEntry, groups pending entries in
 * flush and merges its sets into combined data in apply.
 */
package app.chart;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;

import graphdata.DataRow;

import app.config.ChartConfig;

public abstract class SeriesBuilder {
    int column;
    int color;
    ChartConfig transformer;
    YAxis.AxisDependency axis;

    SeriesBuilder(int column, int color, YAxis.AxisDependency axisDependency, ChartConfig config) {
        this.column = column;
        this.color = color;
        this.transformer = config;
        this.axis = axisDependency;
    }

    abstract void addEntry(int startIndex, DataRow row);
    abstract CombinedData apply(CombinedData combinedData);
    abstract void flush();
    /**
     * Both builders shown leave setRange empty.
     */
    abstract void setRange(int startIndex, int endIndex);

}
