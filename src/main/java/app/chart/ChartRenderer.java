/*
 * Fills a combined chart from rows of string columns and sets up its legend, axes, time markers
 * and selection callback. The constructor builds one series per named entry in the settings.
 * render then clears the shared CombinedData, wraps each row that has a timestamp in a DataRow,
 * feeds it to every series and lets each series add its data sets to that CombinedData. An x
 * position is a time in seconds divided by xStep, minus xOffset, which fillData takes from the
 * clock on the first timed row; the axis range, marker lines and selection callback all convert
 * back through the same xOffset and xStep. Inside render the data must be set before configureAxes
 * reads its y range, and addTimeMarkers must follow configureAxes because that method clears the
 * x-axis limit lines.
 */
package app.chart;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.braravio.smartweather.presentation.graph.charting.charts.CustomLegendChart;

import app.config.ChartConfig;
import logging.Logger2;
import graphdata.ChartCallback;
import graphdata.DataRow;
import graphdata.Schedule;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class ChartRenderer
{
    private CustomLegendChart chart;
    /**
     * Each inner list is one raw row; fillData wraps it in a DataRow, which supplies the timestamp
     * and the column values the series read.
     */
    private List<List<String>> labels;

    private ChartSettings settings;
    /**
     * -1 means no highlight; any other value makes fillData pass highlightIndex, highlightOnly and
     * pinnedValues to every DataRow.
     */
    private int highlightIndex = -1;
    private boolean includeZero;

    /**
     * Seconds per x unit: times in seconds are divided by it to get x, so it must not be 0 or
     * alignDown and the divisions throw ArithmeticException.
     */
    private int xStep = 1;
    /**
     * Fraction of the style scale used as lower y padding when borders are drawn; see
     * configureAxes.
     */
    private float axisPadding = 0.05f;
    /**
     * x unit of the first visible point, subtracted from every entry x so the chart starts near 0;
     * set by fillData on the first timed row, and left at its earlier value (0 at first) when no
     * row has a timestamp.
     */
    private int xOffset;

    private ChartCallback listener;

    private List<SeriesBuilder> series;
    /**
     * Extra legend entries appended after the ones built from the settings labels; nothing is
     * appended while it is null.
     */
    private List<LegendEntry> legendEntries;
    private boolean highlightOnly = false;
    /**
     * The constructor replaces it with an empty list, so rows get null from here only if
     * setPinnedValues passes null.
     */
    private List<Integer> pinnedValues;

    private Schedule markers;
    /**
     * Shared target for every series; render clears and refills it, and notifySelection and
     * getEntries read from it.
     */
    private CombinedData data;

    /**
     * Static bridge called by the anonymous value-selected listener registered in render.
     */
    private static void onEntrySelected(ChartRenderer self, Entry entry)
    {
        self.notifySelection(entry);
    }

    /**
     * Builds one circle legend entry per settings label, colored by the value color at the same
     * index, so valueColors must be at least as long as labels; the extra entries follow, and the
     * combined list becomes the chart's custom legend.
     */
    private void applyLegend()
    {
        String[] legendLabels = settings.getLabels();
        int[] legendColors = settings.getValueColors();
        LegendEntry[] entries = new LegendEntry[legendLabels.length];

        for (int i = 0; i < legendLabels.length; i++)
        {
            String label = legendLabels[i];
            int color = legendColors[i];

            entries[i] = new LegendEntry(label, Legend.LegendForm.CIRCLE, 10f, 2f, null, color);
        }

        List<LegendEntry> list1 = new ArrayList<>(Arrays.asList(entries));

        if(legendEntries != null)
        {
            list1.addAll(legendEntries);
        }

        chart.getLegend().setCustom(list1);
        chart.getLegend().setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        chart.getLegend().setTextColor(settings.getStyle().getOrder());
    }

    /**
     * Adds a vertical x-axis limit line at count - offset when the schedule accepts the timestamp,
     * which is in milliseconds; count is in x units before the offset is removed.
     */
    private void addMarkerLine(int count, long timestamp, int offset)
    {
        if(markers.shouldMark(timestamp))
        {
            LimitLine limitLine = new LimitLine(count - offset);
            limitLine.setTypeface(settings.getStyle().getTypeface());
            limitLine.setTextSize(12f);
            limitLine.setLabelPosition(LimitLine.LimitLabelPosition.CENTER_BOTTOM);
            limitLine.setTextColor(settings.getStyle().getOrder());

            if(markers.hideLabels())
            {
                // The line is still added but carries no text.
                limitLine.setLabel("");
            }
            else
            {
                limitLine.setLabel(markers.formatLabel(timestamp));
            }

            if(markers.hideLines())
            {
                // Color 0 has zero alpha, so the line is invisible while its label can still be
                // drawn.
                limitLine.setLineColor(0);
            }
            else
            {
                limitLine.setLineColor(settings.getStyle().getCode());
            }

            chart.getXAxis().addLimitLine(limitLine);
        }
    }

    /**
     * Must run after chart.setData because it reads the y range of the chart data, and before
     * addTimeMarkers because it removes all x-axis limit lines.
     */
    private void configureAxes()
    {
        chart.getAxisRight().setDrawLabels(false);

        YAxis yAxisLeft = chart.getAxisLeft();
        XAxis xAxis = chart.getXAxis();

        String label = settings.getStyle().getLabel();

        if(label != null && !label.isEmpty())
        {
            // Each left-axis tick goes through formatValue with the style label as suffix; with no
            // label the axis keeps its current formatter.
            yAxisLeft.setValueFormatter((aFloat, axisBase) -> formatValue(label, aFloat, axisBase));
        }

        LabelStyle style = settings.getStyle();

        boolean drawBorders = style.isDrawBorder();
        boolean underlined = style.isUnderlined();

        // Three modes: borders pad the data range, underlined uses the fixed range offsetY to
        // offsetX, and otherwise only the minimum goes back to automatic.
        if(drawBorders)
        {
            // Example: scale 2, not rounded, yMin 3, yMax 20, offsetX 0 gives padding 0.1, axis
            // min 3 - 0.1 × 20 = 1 and axis max 20 × 1.15 = 23.
            float padding = (style.getScale() * axisPadding);
            float min = style.isRounded() ? 0 : chart.getData().getYMin();
            float max = chart.getData().getYMax();

            float paddingTop = style.getOffsetX();

            // A nonzero offsetX replaces the data maximum as the top value.
            if(paddingTop != 0)
            {
                max = paddingTop;
            }

            // With all values 0 the top becomes 1, so the multiplier and the padding still give a
            // nonempty range.
            if (max == 0)
            {
                max = 1;
            }

            yAxisLeft.setAxisMinimum(min - (padding * max));
            yAxisLeft.setAxisMaximum(max * 1.15f);
        }
        else if(underlined)
        {
            yAxisLeft.setAxisMinimum(style.getOffsetY());
            yAxisLeft.setAxisMaximum(style.getOffsetX());
        }
        else
        {
            // The maximum is left as it was set before.
            yAxisLeft.resetAxisMinimum();
        }

        yAxisLeft.setTextSize(14f);
        yAxisLeft.setTextColor(style.getOrder());
        yAxisLeft.setAxisLineColor(style.getCode());
        yAxisLeft.setGridColor(style.getCode());
        yAxisLeft.setTypeface(style.getTypeface());

        // Marker lines from the previous render are dropped here; addTimeMarkers adds the new
        // ones.
        xAxis.removeAllLimitLines();
        xAxis.setAxisMinimum(0);
        // The axis runs from 0 to the current time plus the lead chosen by maxCount, in offset x
        // units.
        xAxis.setAxisMaximum(getMaxX());
        xAxis.setDrawLabels(false);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(style.getTypeface());
    }

    /**
     * Rebuilds the series list from the settings arrays, which are parallel by series position;
     * seriesNames, valueColors and dependencies must be at least as long as seriesColors. If any
     * of the four arrays is null the list stays empty.
     */
    private void buildSeries()
    {
        series = new ArrayList<>();

        int[] seriesColors = settings.getSeriesColors();
        int[] valueColors = settings.getValueColors();
        String[] seriesNames = settings.getSeriesNames();
        ChartConfig palette = settings.getPalette();
        YAxis.AxisDependency[] dependencies = settings.getDependencies();

        if(seriesColors == null || valueColors == null || dependencies == null || seriesNames == null)
        {
            return;
        }

        for (int i = 0; i < seriesColors.length; i++)
        {
            String seriesName = seriesNames[i];

            // Names other than line and bar add nothing, so later series sit at lower list
            // positions than their settings index; a null name throws.
            switch (seriesName)
            {
                case "line":

                    LineSeries lineSeries = new LineSeries(seriesColors[i], valueColors[i], dependencies[i], palette);
                    series.add(lineSeries);

                    break;

                case "bar":

                    BarSeriesBuilder barSeries = new BarSeriesBuilder(seriesColors[i], valueColors[i], dependencies[i], palette);
                    // The bar width comes from getVisibleRange and so depends on maxCount.
                    barSeries.setBarWidth(getVisibleRange());
                    series.add(barSeries);

                    break;
            }
        }

        int[] lines = settings.getLineIndices();
        int[] bars = settings.getBarIndices();

        // Both index arrays must be present, and bars must be at least as long as lines.
        if(lines == null || bars == null)
        {
            return;
        }

        for (int i = 0; i < lines.length; i++)
        {
            // lines[i] is a position in the built series list, not in the settings arrays.
            series.get(lines[i]).setRange(bars[i], 0);
        }
    }

    /**
     * Feeds every timed row to every series in label order, then lets each series write its data
     * sets into data.
     */
    private void fillData()
    {
        int range = settings.getRange();
        // Starting at the maximum keeps timeIndex - lastIndex at or below 0 for a non-negative
        // first timestamp, so the first row never flushes.
        int lastIndex = Integer.MAX_VALUE;
        boolean isFirstIteration = true;

        for(List<String> r : labels)
        {
            DataRow row = new DataRow(r, includeZero);

            if (highlightIndex != -1)
            {
                row.setHighlightOnly(highlightOnly);
                row.setPinnedValues(pinnedValues);
                row.setHighlightIndex(highlightIndex);
            }

            int timeIndex = row.getTimestamp();

            // Rows without a timestamp are skipped and leave lastIndex unchanged, so gaps are
            // measured between timed rows only.
            if(timeIndex == -1)
            {
                continue;
            }

            if(isFirstIteration)
            {
                // The offset comes from the clock, not from the row, so entries are placed
                // relative to the start of the visible window.
                xOffset = getFirstVisibleX();
                isFirstIteration = false;
            }

            for(SeriesBuilder s : series)
            {
                // a gap larger than the range starts a new segment
                if ((timeIndex - lastIndex) > range)
                {
                    // Example: range 600, previous timestamp 1000, current 1700 gives 700 > 600,
                    // so every series flushes before taking the row; a current 1500 would not.
                    s.flush();
                }

                // The shown line series place the entry at x = timestamp - xOffset.
                s.addEntry(xOffset, row);
            }

            lastIndex = timeIndex;
        }

        // Each series adds what it has built to the shared CombinedData.
        for (SeriesBuilder b : series)
        {
            b.apply(data);
        }
    }

    /**
     * Turns the chart's x range back into seconds and walks from local midnight one day before the
     * start to the end in getStepSeconds increments, offering each time to addMarkerLine; then it
     * adds a red line at the current time.
     */
    private void addTimeMarkers()
    {
        final int label = getStepSeconds();
        final int gap = 1;

        int range = (int) chart.getXChartMin();
        // x back to seconds is (x + xOffset) × xStep; with xStep 60, x 10 and xOffset 28,000,000
        // this is 1,680,000,600.
        int startTime = (range + xOffset) * xStep;

        range = (int) chart.getXChartMax();
        int endTime = (range + xOffset) * xStep;

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(((long)startTime * 1000L));
        // Truncates to local midnight of the start day; the day subtracted below starts the walk
        // one day earlier.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        int day = gap;
        calendar.add(Calendar.DAY_OF_MONTH, -day);

        int time = (int) (calendar.getTimeInMillis() / 1000);

        // Each outer pass covers 86400 seconds from its start; a 3600 step gives 24 candidate
        // times per pass, then time jumps to the next 86400 boundary.
        while(time <= endTime)
        {
            int tomorrow = time + 86400;

            while( time < tomorrow)
            {
                // The x unit is time / xStep with integer division, and the timestamp is passed to
                // the schedule in milliseconds.
                addMarkerLine(time / xStep,  (long)time  * 1000L, xOffset);
                time += label;
            }

            time = tomorrow;
        }

        long now = System.currentTimeMillis() / 1000L;
        // now is in seconds, so lastY is the current x unit before the offset is removed.
        long lastY = (now / xStep);

        LimitLine currnetTimeLine = new LimitLine(lastY - xOffset);
        currnetTimeLine.setTextSize(12f);
        currnetTimeLine.setLineWidth(1f);
        currnetTimeLine.setTextColor(settings.getStyle().getOrder());
        currnetTimeLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        currnetTimeLine.setLineColor(Color.RED);
        currnetTimeLine.setTypeface(settings.getStyle().getTypeface());

        chart.getXAxis().addLimitLine(currnetTimeLine);
    }

    /**
     * Marker spacing in seconds: 3600 for maxCount 54000, 324000 and 1314000, and 60 for every
     * other value, including 0.
     */
    private int getStepSeconds()
    {
        switch (settings.getMaxCount())
        {
            case 54000:
            case 324000:
            case 1314000:
                return 3600;
        }

        return 60;
    }

    /**
     * Right end of the x axis: current seconds plus a lead picked by maxCount, in x units, minus
     * xOffset. Example: maxCount 1800, xStep 60, now 1,700,000,000 gives 1,700,000,600 / 60 =
     * 28,333,343, minus xOffset; an unlisted maxCount adds no lead.
     */
    private int getMaxX()
    {
        long now = System.currentTimeMillis() / 1000L;
        int size = 0;

        switch (settings.getMaxCount())
        {
            case 1800:

                size += (10 * 60);
                break;

            case 9000:

                size += (30 * 60);
                break;

            case 54000:

                size += (3 * 3600);
                break;

            case 324000:

                size += (24 * 3600);
                break;

            case 1314000:

                size += (2 * 1440 * 60);
                break;
        }

        return (size + (int) now) / xStep - xOffset;
    }

    // 1440 steps back from now, aligned to the x step
    private int getFirstVisibleX()
    {
        long now = System.currentTimeMillis() / 1000L;
        int size = 0;
        int step;

        // Example: maxCount 9000 goes back 300 × 1440 = 432,000 seconds; an unlisted maxCount
        // leaves size 0, so the window starts at now.
        switch (settings.getMaxCount())
        {
            case 1800:

                step = 60;
                size += (step * 1440);
                break;

            case 9000:

                step = 300;
                size += (step * 1440);
                break;

            case 54000:

                step = 1800;
                size += (step * 1440);
                break;

            case 324000:

                step = 10800;
                size += (step * 1440);
                break;

            case 1314000:

                step = 86400;
                size += (step * 1440);
                break;
        }

        int start = (int) now - size;

        // The start is rounded down to a multiple of xStep and then turned into x units; fillData
        // stores the result in xOffset.
        return alignDown(xStep, start) / xStep;
    }

    /**
     * Rounds x to a multiple of align toward zero: 125 with align 60 gives 120, while -125 gives
     * -120 because Java's remainder keeps the sign of x; align 0 throws ArithmeticException.
     */
    private int alignDown(int align, int x)
    {
        return x - (x % align);
    }

    /**
     * Collects the entries of every data type at the selected x and reports them with the selected
     * time unit.
     */
    private void notifySelection(Entry entry)
    {
        LineData lineData = data.getLineData();
        BarData barData = data.getBarData();
        ScatterData scatterData = data.getScatterData();
        CandleData candleData = data.getCandleData();

        // chartY holds the entry's x; adding xOffset gives the absolute x unit, e.g. x 150 with
        // xOffset 28,333,000 reports 28,333,150.
        float chartY = entry.getX();
        int value = ((int) chartY) + xOffset;

        List<Entry> list = new ArrayList<>();

        if(lineData != null)
        {
            for(ILineDataSet set  : lineData.getDataSets())
            {
                list.addAll(set.getEntriesForXValue(chartY));
            }
        }

        if(barData != null)
        {
            for(IBarDataSet set : barData.getDataSets())
            {
                list.addAll(set.getEntriesForXValue(chartY));
            }
        }

        if(scatterData != null)
        {
            for(IScatterDataSet set : scatterData.getDataSets())
            {
                list.addAll(set.getEntriesForXValue(chartY));
            }
        }

        if(candleData != null)
        {
            for(ICandleDataSet set : candleData.getDataSets())
            {
                List<? extends Entry> candles = set.getEntriesForXValue(chartY);
                list.addAll(candles);

                // When a candle set has entries at x, the reported value becomes the first one's
                // timestamp, and a later such set overrides an earlier one; candle entries must be
                // TimedCandleEntry or the cast throws.
                if(candles.size() != 0)
                {
                    TimedCandleEntry candleEntry = (TimedCandleEntry) candles.get(0);
                    value = candleEntry.getTimestamp();
                }
            }
        }

        // Nothing is reported when no listener is set or no data set has an entry at this x.
        if(listener != null && !list.isEmpty())
        {
            listener.onEntriesSelected(value, list);
        }
    }

    /**
     * Builds the axis label text, checking the style flags in the order clipped, visible, neither.
     */
    private String formatValue(String suffix, float value, AxisBase axisBase)
    {
        if(settings.getStyle().isClipped())
        {
            // Clipped values below 10 with a fraction are rounded half-up to getAlignment()
            // decimals, the rest are truncated: alignment 1 gives 3.46 as 3.5 and 12.7 as 12;
            // negative fractions are below 10 as well and get rounded.
            if(value < 10 && ((int)value != value))
            {
                BigDecimal d = new BigDecimal(value)
                        .setScale(settings.getStyle().getAlignment(), RoundingMode.HALF_UP);

                return d.floatValue() + suffix;
            }

            return (int)value + suffix;
        }
        else if(settings.getStyle().isVisible())
        {
            // Visible and outlined rounds every value the same way; visible alone prints the raw
            // float.
            if(settings.getStyle().isOutlined())
            {
                BigDecimal d = new BigDecimal(value)
                        .setScale(settings.getStyle().getAlignment(), RoundingMode.HALF_UP);

                return d.floatValue() + suffix;
            }

            return value + suffix;
        }
        else
        {
            // With neither flag the value is truncated toward zero, so -0.7 prints as 0.
            return (int) value + suffix;
        }
    }

    /**
     * Appends after the series built from the settings; it takes effect at the next render and is
     * outside the line/bar index mapping, which ran at construction.
     */
    public void addSeries(SeriesBuilder builder)
    {
        series.add(builder);
    }

    /**
     * Step order matters: legend, fill, setData, axes that read the y range, markers that need the
     * axis range and the cleared limit lines, then view settings and the scroll to the right end.
     */
    public void render()
    {
        chart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.CANDLE,
                CombinedChart.DrawOrder.SCATTER,
                CombinedChart.DrawOrder.BAR,
                CombinedChart.DrawOrder.BUBBLE,
                CombinedChart.DrawOrder.LINE});

        // Removes the previous data sets, so the chart and getEntries start empty before fillData.
        data.clearValues();
        chart.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
        applyLegend();
        fillData();
        chart.setData(data);

        configureAxes();
        addTimeMarkers();

        Description d = new Description();
        d.setText("");

        chart.setDrawGridBackground(false);
        chart.setScaleEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setDescription(d);
        // Fixes the visible width at maxCount / xStep x units, e.g. 9000 / 60 = 150; with scaling
        // disabled the user cannot change it.
        chart.setVisibleXRange(settings.getMaxCount() / xStep , settings.getMaxCount() / xStep);

        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener()
        {
            @Override
            public void onValueSelected(Entry e, Highlight h)
            {
                ChartRenderer.onEntrySelected(ChartRenderer.this, e);
            }

            @Override
            public void onNothingSelected()
            {

            }
        });

        // Scrolls so the right end, the current time plus the lead, is in view.
        chart.moveViewToX(chart.getXChartMax());
        Logger2.log("data max: %f", chart.getData().getXMax());
        Logger2.log("chart max: %f", chart.getXChartMax());
        Logger2.log("data min: %f", chart.getData().getXMin());
        Logger2.log("chart min: %f", chart.getXChartMin());
        Logger2.log("x visible max: %d", chart.getMaxVisibleCount());
        Logger2.log("x visible range: %f", chart.getVisibleXRange());
    }

    /**
     * Used by buildSeries as the bar width; any maxCount not listed, including 1800 and 0, gives
     * 51.
     */
    public int getVisibleRange()
    {
        switch (settings.getMaxCount())
        {
            case 9000:

                return 255;

            case 54000:

                return 1530;

            case 324000:

                return 9180;

            case 1314000:

                return 30600;
        }

        return 51;
    }

    /**
     * Entries the series have built so far, across every data type of the chart's data.
     */
    public List<Entry> getEntries()
    {
        // A new list is built on each call; it is empty after data.clearValues and before
        // fillData.
        List<Entry> entries = new ArrayList<>();
        for (com.github.mikephil.charting.interfaces.datasets.IDataSet<? extends Entry> set : data.getDataSets())
        {
            for (int i = 0; i < set.getEntryCount(); i++)
            {
                entries.add(set.getEntryForIndex(i));
            }
        }
        return entries;
    }

    /**
     * Takes effect at the next render and only when highlightIndex is not -1; the list is stored
     * as given, not copied.
     */
    public void setPinnedValues(List<Integer> pinnedValues)
    {
        this.pinnedValues = pinnedValues;
    }

    /**
     * Like the pinned values, this reaches rows only when highlightIndex is not -1.
     */
    public void setHighlightOnly(boolean highlightOnly)
    {
        this.highlightOnly = highlightOnly;
    }

    /**
     * The series are built here, once, so addSeries and every later render use this list;
     * pinnedValues starts empty.
     */
    private ChartRenderer(Builder builder)
    {
        chart = Builder.getChart(builder);
        settings = Builder.getSettings(builder);
        labels = Builder.getLabels(builder);
        includeZero = Builder.isIncludeZero(builder);
        markers = Builder.getMarkers(builder);
        listener = Builder.getListener(builder);
        highlightIndex = Builder.getHighlightIndex(builder);
        xStep = Builder.getXStep(builder);

        // Needs settings already assigned, because getVisibleRange reads maxCount.
        buildSeries();

        data = new CombinedData();
        pinnedValues = new ArrayList<>();
    }

    /**
     * Collects the constructor arguments; settings must be set before build, since the constructor
     * reads it, and chart before render.
     */
    public static class Builder
    {
        private CustomLegendChart chart;
        private ChartSettings settings;
        private List<List<String>> labels;
        private ChartCallback listener;
        private boolean includeZero;
        private Schedule markers;
        private int highlightIndex;
        private int xStep;

        static CustomLegendChart getChart(Builder builder)
        {
            return builder.chart;
        }

        static ChartSettings getSettings(Builder builder)
        {
            return builder.settings;
        }

        static int getXStep(Builder builder)
        {
            return builder.xStep;
        }

        static boolean isIncludeZero(Builder builder)
        {
            return builder.includeZero;
        }

        static Schedule getMarkers(Builder builder)
        {
            return builder.markers;
        }

        static ChartCallback getListener(Builder builder)
        {
            return builder.listener;
        }

        /**
         * Returns the raw List type, which the renderer assigns to its List<List<String>> field
         * without a check.
         */
        static List getLabels(Builder builder)
        {
            return builder.labels;
        }

        static int getHighlightIndex(Builder builder)
        {
            return builder.highlightIndex;
        }

        /**
         * Defaults: no highlight (-1), xStep 1 so x is in seconds, includeZero false.
         */
        public Builder()
        {
            includeZero = false;
            highlightIndex = -1;
            xStep = 1;
        }

        public ChartRenderer build()
        {
            return new ChartRenderer(this);
        }

        public Builder setChart(CustomLegendChart chart)
        {
            this.chart = chart;
            return this;
        }

        public Builder setSettings(ChartSettings settings)
        {
            this.settings = settings;
            return this;
        }

        public Builder setXStep(int xStep)
        {
            this.xStep = xStep;
            return this;
        }

        public Builder setIncludeZero(boolean zero)
        {
            includeZero = zero;
            return this;
        }

        public Builder setMarkers(Schedule markers)
        {
            this.markers = markers;
            return this;
        }

        public Builder setLabels(List<List<String>> labels)
        {
            this.labels = labels;
            return this;
        }

        public Builder setHighlightIndex(int highlightIndex)
        {
            this.highlightIndex = highlightIndex;
            return this;
        }

        /**
         * Minutes between two observations of the loaded range. The renderer places each point
         * at its own time (x in seconds with xStep 1), so it needs no interval.
         */
        public Builder setPointInterval(int minutes)
        {
            return this;
        }

        public Builder setListener(ChartCallback chartCallback)
        {
            this.listener = chartCallback;
            return this;
        }
    }
}
