/*
 * Holds the per-chart options the renderer reads: per-series arrays that are parallel by index,
 * legend labels, a label style, a palette, the gap limit and maxCount. Values are set through
 * SettingsBuilder and passed by reference into an instance whose getters are package-private, so
 * only code in app.chart reads them. Arrays are stored as given, so later changes to a passed
 * array show through.
 */
package app.chart;

import com.github.mikephil.charting.components.YAxis;

import app.config.ChartConfig;

public class ChartSettings
{
    /**
     * One axis per series, at the same index as seriesColors.
     */
    private YAxis.AxisDependency[] dependencies;
    /**
     * Read per series in buildSeries and per legend label in applyLegend, so it must cover the
     * longer of the two.
     */
    private int[] valueColors;
    private LabelStyle style;
    private int[] seriesColors;
    private int[] barIndices;
    /**
     * Legend text; applyLegend makes one entry per label.
     */
    private String[] labels;
    /**
     * Largest timestamp gap between consecutive timed rows before every series flushes; 0 flushes
     * on any increase.
     */
    private int range;
    /**
     * Series kinds by index; buildSeries acts on line and bar only.
     */
    private String[] seriesNames;
    private ChartConfig palette;
    private int[] lineIndices;
    /**
     * Selects marker spacing, axis lead, first visible x, bar width and visible width in
     * ChartRenderer; values not listed there fall back to each method's default.
     */
    private int maxCount;

    YAxis.AxisDependency[] getDependencies()
    {
        return dependencies;
    }

    LabelStyle getStyle()
    {
        return style;
    }

    int[] getValueColors()
    {
        return valueColors;
    }

    String[] getSeriesNames()
    {
        return seriesNames;
    }

    int[] getLineIndices()
    {
        return lineIndices;
    }

    int[] getBarIndices()
    {
        return barIndices;
    }

    int getRange()
    {
        return range;
    }

    int[] getSeriesColors()
    {
        return seriesColors;
    }

    String[] getLabels()
    {
        return labels;
    }

    ChartConfig getPalette()
    {
        return palette;
    }

    int getMaxCount()
    {
        return maxCount;
    }

    /**
     * Takes the builder's references without checking them, so null arrays reach the renderer,
     * where buildSeries then builds no series.
     */
    private ChartSettings(SettingsBuilder builder)
    {
        style = SettingsBuilder.getStyle(builder);
        seriesColors = SettingsBuilder.getSeriesColors(builder);
        valueColors = SettingsBuilder.getValueColors(builder);
        labels = SettingsBuilder.getLabels(builder);
        maxCount = SettingsBuilder.getMaxCount(builder);
        dependencies = SettingsBuilder.getDependencies(builder);
        seriesNames = SettingsBuilder.getSeriesNames(builder);
        range = SettingsBuilder.getRange(builder);
        barIndices = SettingsBuilder.getBarIndices(builder);
        lineIndices = SettingsBuilder.getLineIndices(builder);
        palette = SettingsBuilder.getPalette(builder);
    }

    /**
     * Fields not set stay null or 0.
     */
    public static class SettingsBuilder
    {
        private YAxis.AxisDependency[] dependencies;
        private int[] valueColors;
        private LabelStyle style;
        private int[] seriesColors;
        private int[] barIndices;
        private String[] labels;
        private int range;
        private String[] seriesNames;
        private ChartConfig palette;
        private int[] lineIndices;
        private int maxCount;

        static YAxis.AxisDependency[] getDependencies(SettingsBuilder builder)
        {
            return builder.dependencies;
        }

        static LabelStyle getStyle(SettingsBuilder builder)
        {
            return builder.style;
        }

        static int[] getBarIndices(SettingsBuilder builder)
        {
            return builder.barIndices;
        }

        static String[] getSeriesNames(SettingsBuilder builder)
        {
            return builder.seriesNames;
        }

        static int[] getLineIndices(SettingsBuilder builder)
        {
            return builder.lineIndices;
        }

        static int[] getValueColors(SettingsBuilder builder)
        {
            return builder.valueColors;
        }

        static int getRange(SettingsBuilder builder)
        {
            return builder.range;
        }

        static int[] getSeriesColors(SettingsBuilder builder)
        {
            return builder.seriesColors;
        }

        static String[] getLabels(SettingsBuilder builder)
        {
            return builder.labels;
        }

        static ChartConfig getPalette(SettingsBuilder builder)
        {
            return builder.palette;
        }

        static int getMaxCount(SettingsBuilder builder)
        {
            return builder.maxCount;
        }

        public SettingsBuilder()
        {
        }

        public ChartSettings build()
        {
            return new ChartSettings(this);
        }

        public SettingsBuilder setDependencies(YAxis.AxisDependency[] dependencies)
        {
            this.dependencies = dependencies;
            return this;
        }

        public SettingsBuilder setStyle(LabelStyle style)
        {
            this.style = style;
            return this;
        }

        public SettingsBuilder setValueColors(int[] valueColors)
        {
            this.valueColors = valueColors;
            return this;
        }

        public SettingsBuilder setLabels(String[] labels)
        {
            this.labels = labels;
            return this;
        }

        public SettingsBuilder setSeriesNames(String[] seriesNames)
        {
            this.seriesNames = seriesNames;
            return this;
        }

        public SettingsBuilder setRange(int range)
        {
            this.range = range;
            return this;
        }

        public SettingsBuilder setSeriesColors(int[] seriesColors)
        {
            this.seriesColors = seriesColors;
            return this;
        }

        public SettingsBuilder setPalette(ChartConfig palette)
        {
            this.palette = palette;
            return this;
        }

        /**
         * Example: 9000 with xStep 60 shows 150 x units, goes back 300 × 1440 seconds for the
         * first visible x and adds an 1800-second lead.
         */
        public SettingsBuilder setMaxCount(int maxCount)
        {
            this.maxCount = maxCount;
            return this;
        }
    }
}
