package app.chart;

import app.config.ChartConfig;

import com.github.mikephil.charting.components.YAxis;

/**
 * Rain accumulation as bars: the final (analysed) column where the row has an analysis type and
 * final precipitation is shown, else the plain accumulation column.
 */
public class RainSeries extends BarSeries {
    private final int[] precipitationColors;
    private boolean stacked;

    public RainSeries(int[] precipitationColors, int accumulationColumn, int finalAccumulationColumn, int analysisTypeColumn,
                      boolean showFinal, int color, YAxis.AxisDependency axis, ChartConfig config) {
        super(accumulationColumn, finalAccumulationColumn, analysisTypeColumn, showFinal, color, axis, config);
        this.precipitationColors = precipitationColors;
    }

    public void setFillColors(int fillColor, int fillPosition) {
        setRange(fillColor, fillPosition);
    }

    /**
     * Whether the bars share the chart with the rain rate line.
     */
    public void setStacked(boolean stacked) {
        this.stacked = stacked;
    }
}
