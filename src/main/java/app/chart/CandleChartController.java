/*
 * Draws a candlestick chart of distance ranges over time from a list of samples. render drives
 * everything in a fixed order: it creates the unit formatter, aligns the start time to a period
 * boundary and aggregates the records, builds one candle per record from the formatter's range
 * bounds, then sets up the legend, vertical limit lines and axes. configureAxes depends on
 * addLimitLines having run, because it sizes the x axis from the last limit line. The view is
 * pinned to visibleRange x units with zooming off, and scrollToEnd moves it to the right edge.
 */
package app.chart;

import graphdata.Aggregator;
import graphdata.Sample;
import graphdata.Schedule;
import app.weather.UnitFormatter;

import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.charts.CandleStickChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CandleChartController {
    private CandleStickChart chart;
    private OnChartValueSelectedListener listener;
    private List<Sample> records;
    private Schedule schedule;
    private int periodType;
    private int periodLength;
    private int candleColor;
    private int textColor;
    private int gridColor;
    private float visibleRange;
    private String legendLabel;

    /**
     * Aligned start in epoch seconds, set by aggregateRecords; limit line positions are counted in
     * periods from it.
     */
    private int startTime;

    /**
     * Created in render; buildEntries and configureAxes read it, so both must run after it is set.
     */
    private UnitFormatter helper;

    public CandleChartController(CandleStickChart chart, OnChartValueSelectedListener listener, List<Sample> records, Schedule schedule, int periodType, int periodLength, int candleColor, int textColor, int gridColor, float visibleRange, String legendLabel) {
        this.chart = chart;
        this.listener = listener;
        this.records = records;
        this.schedule = schedule;
        this.periodType = periodType;
        this.periodLength = periodLength;
        this.candleColor = candleColor;
        this.textColor = textColor;
        this.gridColor = gridColor;
        this.visibleRange = visibleRange;
        this.legendLabel = legendLabel;
    }


    private void addLimitLines() {
        int now = (int) (System.currentTimeMillis() / 1000);
        // Current time as an x position in periods since startTime; e.g. periodLength 3600 and now
        // 9000 seconds after startTime gives 2.5.
        float currentXPos = (float) (now - startTime) / this.periodLength;

        // Candidate lines run from 0 through two periods past the current one; with 2.5 the loop
        // covers i = 0 to 3.
        int minutes = (int) currentXPos + 2;

        for (int i = 0; i < minutes; i++) {
            // Period start in epoch milliseconds, the unit handed to the schedule.
            long epoch = (startTime + (periodLength * i)) * 1000L;
            if (schedule.shouldMark(epoch)) {
                String txt = "";
                if (!schedule.hideLabels()) {
                    txt = schedule.formatLabel(epoch);
                }

                // Color 0 is fully transparent, so with hidden lines the label stays but no line
                // is drawn.
                int color = 0;
                if (!schedule.hideLines()) {
                    color = gridColor;
                }

                LimitLine line = new LimitLine(i, txt);

                line.setLineColor(color);
                line.setTextSize(12);
                line.setTextColor(textColor);
                line.setLabelPosition(LimitLine.LimitLabelPosition.CENTER_BOTTOM);

                chart.getXAxis().addLimitLine(line);
                chart.getXAxis().setGridColor(gridColor);
            }
        }

        // Added last, this current-time marker is the line configureAxes reads as the final limit
        // line.
        LimitLine pastCurrent = new LimitLine(currentXPos, "");
        pastCurrent.setLineWidth(1);

        chart.getXAxis().addLimitLine(pastCurrent);
    }

    // Truncates the first record's time to the start of its period
    private int alignedStart() {
        // Needs at least one record; the first record's time sets the alignment.
        int start = records.get(0).getTimestamp();
        Calendar end = Calendar.getInstance();

        end.setTimeInMillis(start * 1000L);

        // Truncation is one unit coarser than the period type: HOUR_OF_DAY starts at midnight,
        // MINUTE at the top of the hour, SECOND at the start of the minute. E.g. 14:37:12 with
        // HOUR_OF_DAY becomes 00:00:00 that day in the default time zone. Any other period type
        // leaves the time unchanged.
        switch (periodType) {
            case Calendar.HOUR_OF_DAY:
                end.set(Calendar.HOUR_OF_DAY, 0);
                end.set(Calendar.MINUTE, 0);
                end.set(Calendar.SECOND, 0);
                end.set(Calendar.MILLISECOND, 0);
                break;
            case Calendar.MINUTE:
                end.set(Calendar.MINUTE, 0);
                end.set(Calendar.SECOND, 0);
                end.set(Calendar.MILLISECOND, 0);
                break;
            case Calendar.SECOND:
                end.set(Calendar.SECOND, 0);
                end.set(Calendar.MILLISECOND, 0);
                break;
        }

        return (int) (end.getTimeInMillis() / 1000);
    }

    private void aggregateRecords() {
        // startTime is set before aggregation so the aggregator and the limit lines share the same
        // origin.
        startTime = alignedStart();

        Aggregator aggregator = new Aggregator(periodLength);
        aggregator.aggregate(records, startTime);
    }

    private CandleData wrapData(CandleDataSet dataSet) {
        CandleData data = new CandleData(dataSet);
        data.setDrawValues(false);
        return data;
    }

    private CandleDataSet createDataSet(List<CandleEntry> entries) {
        CandleDataSet dataSet = new CandleDataSet(entries, "");
        dataSet.setDrawValues(false);
        dataSet.setDrawHorizontalHighlightIndicator(false);
        dataSet.setColor(candleColor);
        dataSet.setShadowColor(candleColor);
        // Rising and falling candles share one color, so candle direction is not shown.
        dataSet.setDecreasingColor(candleColor);
        dataSet.setIncreasingColor(candleColor);
        dataSet.setShowCandleBar(true);
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        // Alpha 1 out of 255 makes neutral candles almost invisible.
        dataSet.setNeutralColor(Color.argb(1, 0, 0, 0));
        dataSet.setShadowWidth(10);
        dataSet.setBarSpace(0);
        dataSet.setDecreasingPaintStyle(Paint.Style.FILL);
        dataSet.setIncreasingPaintStyle(Paint.Style.FILL);
        dataSet.setHighLightColor(Color.RED);

        return dataSet;
    }

    private List<CandleEntry> buildEntries() {
        List<CandleEntry> entries = new ArrayList<>();
        for (Sample record : records) {

            // Both candle bounds come from the formatter applied to the record's distance.
            float lower = helper.rangeLower(record.getDistance());
            float upper = helper.rangeUpper(record.getDistance());

            // The upper bound is passed first and the lower bound three times; the record itself
            // is attached to the entry.
            CandleEntry entry = new ValueEntry(
                    record.getX(),
                    upper,
                    lower,
                    lower,
                    lower,
                    record.getDistance(),
                    record.getTimestamp(),
                    record
            );

            entries.add(entry);
        }

        return entries;
    }

    private void setupLegend() {
        LegendEntry entry = new LegendEntry(legendLabel, Legend.LegendForm.CIRCLE, 10f, 2, null, candleColor);
        chart.getLegend().setCustom(new LegendEntry[]{entry});
        chart.getLegend().setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        chart.getLegend().setTextColor(textColor);
    }

    private void configureAxes() {
        XAxis xAxis = chart.getXAxis();
        List<LimitLine> lines = xAxis.getLimitLines();

        // The last limit line is the current-time marker, so the axis ends two periods after now;
        // with no limit lines this lookup would fail.
        float last = lines.get(lines.size() - 1).getLimit() + 2;

        xAxis.setAxisMinimum(-5f);
        xAxis.setAxisMaximum(last);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawLabels(false);

        YAxis left = chart.getAxisLeft();
        left.setGranularityEnabled(true);
        left.setGranularity(1f);
        left.setTextColor(textColor);
        left.setAxisLineColor(gridColor);
        left.setGridColor(gridColor);

        // The y ceiling depends on the distance unit: 30 for "mi", 45 otherwise.
        if (helper.distanceUnitLabel().equalsIgnoreCase("mi")) {
            left.setAxisMaximum(30f);
        } else {
            left.setAxisMaximum(45f);
        }

        left.setAxisMinimum(-.5f);
        // Only non-negative multiples of 5 get a label; e.g. 10 shows "10" while 7 or -0.5 show
        // nothing.
        left.setValueFormatter((float value, AxisBase axis) -> {
            if (value < 0) return "";

            if (value % 5 == 0) {
                return String.valueOf((int) value);
            }

            return "";
        });

        YAxis right = chart.getAxisRight();

        right.setEnabled(false);
    }

    public void scrollToEnd() {
        // Shifts the view so the last visibleRange x units are on screen.
        chart.moveViewToX(chart.getXChartMax() - visibleRange);
    }

    public void render() {
        helper = new UnitFormatter(chart.getContext());
        aggregateRecords();

        List<CandleEntry> entries = buildEntries();

        // An empty entry list leaves the chart without data, legend, limit lines or axis setup.
        if (entries.isEmpty()) {
            return;
        }

        CandleDataSet dataSet = createDataSet(entries);
        CandleData data = wrapData(dataSet);

        chart.setData(data);

        Description d = new Description();
        d.setText("");
        chart.setDescription(d);

        setupLegend();
        addLimitLines();
        configureAxes();

        // Equal minimum and maximum pin the window width to visibleRange; with scaling off the
        // user can only scroll.
        chart.setVisibleXRange(visibleRange, visibleRange);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setScaleEnabled(false);
        chart.setOnChartValueSelectedListener(listener);
    }
}
