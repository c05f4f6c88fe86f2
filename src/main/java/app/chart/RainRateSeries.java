package app.chart;

import app.config.ChartConfig;

import com.github.mikephil.charting.components.YAxis;

import java.util.List;

/**
 * Rain rate as a line: the second rate column where final precipitation is shown and it has a
 * value, else the first.
 */
public class RainRateSeries extends GapLineSeries {

    public RainRateSeries(int rateColumn, int secondRateColumn, int analysisTypeColumn, boolean showFinal,
                          int color, YAxis.AxisDependency axis, ChartConfig config) {
        super("", rateColumn, secondRateColumn, analysisTypeColumn, showFinal, color, axis, config);
    }

    /**
     * Starts the line with entries built before this series was added.
     */
    public void setEntries(List<? extends com.github.mikephil.charting.data.Entry> built) {
        entries.addAll(built);
    }
}
