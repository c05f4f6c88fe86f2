/*
 * Fetches station observations or lightning strike events for a chosen time range and draws them
 * as charts on the graph screen. start, previousRange and nextRange pick a range index from 0 to
 * 4, selectRange turns it into the period and resolution fields and calls loadData for a window
 * ending now, and the network callback passes the response through handleResponse into drawGraph,
 * which calls one draw method based on graphType. Most draw methods pick column indexes by whether
 * the data URL is "ST" and whether the response type ends in _ext, then build ChartSettings and a
 * ChartRenderer. Chart taps return through the callback from bindRenderer to onValuesSelected,
 * which writes the selected values and a formatted time into the view. The period, resolution,
 * rangeIndex and graphType fields are shared by loading, drawing and selection, so the labels
 * shown always follow the most recent range and load.
 */
package com.braravio.smartweather.presentation.graph;

import com.braravio.smartweather.R;
import callback.ResultCallback;
import app.chart.CandleChartController;
import app.chart.CandleSeriesBuilder;
import app.chart.ChartRenderer;
import app.chart.ChartSettings;
import app.chart.DifferenceSeries;
import app.chart.BitmapShapeRenderer;
import app.chart.FlaggedEntry;
import app.chart.LabelStyle;
import app.chart.RainRateSeries;
import app.chart.RainSeries;
import app.chart.ValueEntry;
import app.chart.ScatterSeries;
import app.chart.ValueSeries;
import data.ApiClient;
import app.station.manager.StationManager;
import formatter.CountFormatter;
import formatter.HumidityFormatter;
import formatter.LightFormatter;
import formatter.LuxFormatter;
import formatter.PressureFormatter;
import formatter.RainAccumulationFormatter;
import formatter.RainLabelFormatter;
import formatter.RainRateFormatter;
import formatter.SolarRadiationFormatter;
import formatter.TemperatureFormatter;
import formatter.VoltageFormatter;
import formatter.WindFormatter;
import graphdata.ChartCallback;
import graphdata.DataRow;
import graphdata.DayAxisFormatter;
import graphdata.HourAxisFormatter;
import graphdata.MonthAxisFormatter;
import graphdata.ObservationParser;
import graphdata.Sample;
import graphdata.Schedule;
import graphdata.TimeAxisFormatter;
import graphdata.WeekAxisFormatter;
import logging.Logger2;
import model.StationInfo;
import id.UnitPreferences;
import app.network.JsonResponseParser;
import util.DeviceUtils;
import app.weather.UnitFormatter;
import com.google.gson.JsonObject;

import android.util.Log;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Works only through its GraphView; start, close, expand, previousRange and nextRange are the
 * entry points, and all drawing runs later from the network callback built in loadData.
 */
class GraphController {

    /**
     * X step for daily renderers; drawGraph resets it to 1 before every draw and the daily candle
     * methods raise it to 86400 seconds, one point per day.
     */
    private int granularity = 1;
    /**
     * Kept between 0 and 4 by previousRange and nextRange; drawLightning switches on it directly
     * instead of on period.
     */
    private int rangeIndex = 1;  // index of last selected day range (the selected range determines
                                 // both the chart granularity and the way we draw the X axis)
    private int resolution = 5400;
    /**
     * Set by selectRange to 1800, 9000, 54000, 324000 or 1314000 for indexes 0 to 4; draw methods
     * receive it as maxCount, and formatLabel, createAxisFormatter and drawRain's interval switch
     * match on these exact values. The starting 9000 agrees with the starting range index 1.
     */
    private int period = 9000;
    /**
     * Refreshed from the view in loadData; drawGraph, handleResponse and onValuesSelected all
     * switch on it, so it is empty until the first load.
     */
    private String graphType = "";

    private GraphView view;
    private final TimeZone timeZone;
    /**
     * Selection callback created once by bindRenderer and handed to every ChartRenderer, so taps
     * on any chart reach onValuesSelected.
     */
    private ChartCallback renderer;

    GraphController(GraphView view, TimeZone timeZone) {
        this.view = view;
        this.timeZone = timeZone;
        // Runs in the constructor because every draw method passes this.renderer into its
        // ChartRenderer builder.
        bindRenderer();
    }

    /**
     * Draws lightning strike events with a CandleChartController whose axis formatter, day width,
     * interval and point count come from rangeIndex rather than from period.
     */
    private void drawLightning(List<List<String>> data) {
        List<Sample> samples = ObservationParser.parseSamples(data);

        // An empty parse clears the chart and shows the no-data text instead of building a
        // controller.
        if (samples.isEmpty()) {
            showNoData();
        }
        else {
            UnitFormatter formatter = new UnitFormatter(view.getHostContext());
            // These defaults apply to range index 0 and to any index outside 1 to 4:
            // TimeAxisFormatter, day width 30, interval 60 and 13 expected points.
            Schedule schedule = new TimeAxisFormatter(timeZone);
            float dayWidth = 30;
            int interval = 60;
            int expectedPoints = 13;

            // Indexes 3 and 4 change the interval to 3600 and the point count to 11; for example
            // index 3 gives WeekAxisFormatter, width 90, interval 3600 and 11 points, while index
            // 1 keeps interval 60 and 13 points with width 180.
            switch (rangeIndex) {
                case 1:
                    schedule = new HourAxisFormatter(timeZone);
                    dayWidth = 180;
                    break;
                case 2:
                    schedule = new DayAxisFormatter(timeZone, view.is24HourFormat());
                    dayWidth = 600;
                    break;
                case 3:
                    schedule = new WeekAxisFormatter(timeZone);
                    dayWidth = 90;
                    interval = 3600;
                    expectedPoints = 11;
                    break;
                case 4:
                    schedule = new MonthAxisFormatter(timeZone);
                    dayWidth = 300;
                    interval = 3600;
                    expectedPoints = 11;
                    break;
            }

            OnChartValueSelectedListener listener = new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry entry, Highlight highlight) {
                    // The cast depends on the controller handing back ValueEntry instances;
                    // another Entry type would throw ClassCastException here.
                    ValueEntry valueEntry = (ValueEntry) entry;
                    // The label style follows the period field, so the yearly range shows only the
                    // date.
                    String date = formatLabel(valueEntry.getTimestamp());
                    view.showValueLabel();
                    view.hideHint();
                    view.showLowValue();
                    view.setAverageValue(date);
                    // The selected sample's distance is written as the primary value through
                    // formatWindRange.
                    view.setPrimaryValue(formatter.formatWindRange(valueEntry.getSample().getDistance()));
                }

                @Override
                public void onNothingSelected() {

                }
            };

            // Colors, day width and label are positional; their order must match the
            // CandleChartController constructor.
            CandleChartController controller = new CandleChartController(
                    view.getCandleChart(),
                    listener,
                    samples,
                    schedule,
                    expectedPoints,
                    interval,
                    view.getFifthColor(),
                    view.getQuaternaryColor(),
                    view.getAccentColor(),
                    dayWidth,
                    view.getStrikeCountLabel()
            );

            controller.render();
            // Scrolling after render brings the newest strikes into view.
            controller.scrollToEnd();
        }
    }

    /**
     * Draws strike counts as a single series; asLine receives the extended flag from drawGraph and
     * decides both the column and whether the Y range includes zero.
     */
    private void drawStrikeCount(List<List<String>> data, int maxCount, int period, boolean asLine) {
        // Column choice: ST with asLine reads 24, ST without it reads 15, and any other data URL
        // reads 4 in both modes.
        int column = 4;

        if (asLine) {
            if (view.getDataUrl().equalsIgnoreCase("ST")) {
                column = 24;
            }
        } else if (view.getDataUrl().equalsIgnoreCase("ST")) {
            column = 15;
        }

        int[] series = {column};

        YAxis.AxisDependency[] dependencies = {
                YAxis.AxisDependency.LEFT
        };

        int[] valueColors = {view.getPrimaryColor()};
        String[] labels = {view.getStrikeCountLabel()};
        String[] names = {"bar"};

        // Bordered, rounded labels enlarged to 2.25 in landscape, the same styling drawRain
        // applies.
        LabelStyle labelStyle = new LabelStyle(false, view.getAccentColor(), view.getQuaternaryColor(), "");
        labelStyle.setDrawBorder(true);
        labelStyle.setRounded(true);
        labelStyle.setTypeface(view.getTypeface());

        if (view.isLandscape()) {
            labelStyle.setScale(2.25f);
        }

        // maxCount carries the period field value here and is reused below to choose the X axis
        // formatter through createAxisFormatter.
        ChartSettings settings = new ChartSettings.SettingsBuilder()
                .setDependencies(dependencies)
                .setSeriesColors(series)
                .setValueColors(valueColors)
                .setLabels(labels)
                .setRange(period)
                .setStyle(labelStyle)
                .setSeriesNames(names)
                .setPalette(new CountFormatter())
                .setMaxCount(maxCount)
                .build();

        // setIncludeZero(asLine) keeps zero on the Y range only for extended data.
        ChartRenderer renderer = new ChartRenderer.Builder()
                .setLabels(data)
                .setSettings(settings)
                .setChart(view.getLegendChart())
                .setIncludeZero(asLine)
                .setListener(this.renderer)
                .setMarkers(createAxisFormatter(maxCount))
                .build();

        renderer.render();
    }

    /**
     * Draws raw pressure as one line; the PressureFormatter receives the user's pressure unit and
     * the elevation of the station looked up by the view's station id.
     */
    private void drawPressure(List<List<String>> data, int maxCount, int period) {
        UnitPreferences profile = new UnitPreferences(view.getHostContext());
        StationInfo station = StationManager.getInstance(view.getHostContext()).getLocation(view.getStationId());

        if (profile == null) {
            return;
        }

        LabelStyle labelStyle = new LabelStyle(false, view.getAccentColor(), view.getQuaternaryColor(), "");
        labelStyle.setTypeface(view.getTypeface());

        YAxis.AxisDependency[] dependencies = {
                YAxis.AxisDependency.LEFT
        };

        // ST data keeps pressure in column 6, other data in column 1.
        int[] series = {(view.getDataUrl().equalsIgnoreCase("ST") ? 6 : 1)};
        int[] valueColors = {view.getPrimaryColor()};
        String[] labels = {view.getPressureLabel()};
        String[] names = {"line"};

        ChartSettings settings = new ChartSettings.SettingsBuilder()
                .setDependencies(dependencies)
                .setSeriesColors(series)
                .setValueColors(valueColors)
                .setLabels(labels)
                .setSeriesNames(names)
                .setStyle(labelStyle)
                .setPalette(new PressureFormatter(new UnitFormatter(view.getHostContext()), profile.getPressureUnit(), station.getElevation()))
                .setMaxCount(maxCount)
                .setRange(period)
                .build();

        ChartRenderer renderer = new ChartRenderer.Builder()
                .setSettings(settings)
                .setLabels(data)
                .setChart(view.getLegendChart())
                .setListener(this.renderer)
                .setMarkers(createAxisFormatter(maxCount))
                .build();

        renderer.render();
    }

    /**
     * Draws daily pressure as candles from minimum, maximum and average columns after scanning
     * every row for the overall high and low.
     */
    private void drawPressureDaily(List<List<String>> data, int maxCount, int period) {
        // Daily step of 86400 seconds, passed to the renderer through setXStep; drawGraph sets it
        // back to 1 before the next draw.
        granularity = 86400;

        UnitPreferences profile = new UnitPreferences(view.getHostContext());
        StationInfo station = StationManager.getInstance(view.getHostContext()).getLocation(view.getStationId());

        if (profile == null) {
            return;
        }

        int[] valueColors = {view.getAccentColor()};
        String[] labels = {view.getPressureLabel()};

        LabelStyle labelStyle = new LabelStyle(false, view.getAccentColor(), view.getQuaternaryColor(), "");
        labelStyle.setTypeface(view.getTypeface());

        // One formatter serves both the settings palette and the candle series, so labels and
        // candles use the same unit.
        PressureFormatter palette = new PressureFormatter(new UnitFormatter(view.getHostContext()), profile.getPressureUnit(), station.getElevation());

        ChartSettings settings = new ChartSettings.SettingsBuilder()
                .setLabels(labels)
                .setStyle(labelStyle)
                .setPalette(palette)
                .setMaxCount(maxCount)
                .setValueColors(valueColors)
                .setRange(period)
                .build();

        ChartRenderer renderer = new ChartRenderer.Builder()
                .setSettings(settings)
                .setLabels(data)
                .setChart(view.getLegendChart())
                .setXStep(granularity)
                .setIncludeZero(true)
                .setListener(this.renderer)
                .setMarkers(createAxisFormatter(maxCount))
                .build();

        // Float.MIN_VALUE is the smallest positive float, so with no complete rows top stays just
        // above zero and bottom stays at Float.MAX_VALUE.
        float top = Float.MIN_VALUE;
        float bottom = Float.MAX_VALUE;

        // Non-ST rows read min, max and average from columns 1, 9 and 8; ST rows from 1, 3 and 2.
        int emin = 1, emax = 9, eavg = 8;

        if (view.getDataUrl().equalsIgnoreCase("ST")) {
            emax = 3; eavg = 2;
        }

        for (List<String> point : data) {

            // Rows are wrapped with the second argument true, as in every daily scan in this
            // class.
            DataRow row = new DataRow(point, true);
            Float avg = row.getValue(eavg);
            Float max = row.getValue(emax);
            Float min = row.getValue(emin);

            // A row with any of the three values missing adds nothing to the bounds.
            if (!((avg == null) || (max == null) || (min == null))) {
                // Bounds take all three values instead of trusting the max and min columns alone;
                // for avg 5, max 9 and min 2, highest is 9 and lowest is 2, and a later row with
                // max 12 raises top to 12.
                float highest = Math.max(avg, Math.max(max, min));
                float lowest = Math.min(avg, Math.min(max, min));

                bottom = Math.min(lowest, bottom);
                top = (highest > top) ? highest : top;
            }
        }

        // The scanned top and bottom go to the candle builder together with the device-dependent
        // dot size from getDotSize.
        renderer.addSeries(new CandleSeriesBuilder(
                emin, emax, eavg,
                top, bottom, getDotSize(),
                view.getAccentColor(), YAxis.AxisDependency.LEFT,
                palette
        ));

        renderer.render();
    }

    /**
     * Same daily candle flow as drawPressureDaily, reading lux columns and formatting with the
     * view's lux unit.
     */
    private void drawLuxDaily(List<List<String>> data, int maxCount, int period) {
        granularity = 86400;

        int[] valueColors = {view.getAccentColor()};
        String[] labels = {view.getLowLabel()};

        LabelStyle labelStyle = new LabelStyle(false, view.getAccentColor(), view.getQuaternaryColor(), "");
        labelStyle.setTypeface(view.getTypeface());

        LuxFormatter palette = new LuxFormatter(view.getLuxUnit());

        ChartSettings settings = new ChartSettings.SettingsBuilder()
                .setLabels(labels)
                .setStyle(labelStyle)
                .setPalette(palette)
                .setMaxCount(maxCount)
                .setValueColors(valueColors)
                .setRange(period)
                .build();

        ChartRenderer renderer = new ChartRenderer.Builder()
                .setSettings(settings)
                .setLabels(data)
                .setChart(view.getLegendChart())
                .setIncludeZero(true)
                .setXStep(granularity)
                .setListener(this.renderer)
                .setMarkers(createAxisFormatter(maxCount))
                .build();

        float top = Float.MIN_VALUE;
        float bottom = Float.MAX_VALUE;

        // Determine outlying points in the lux histories
        int emin = 1, emax = 9, eavg = 8;

        if (view.getDataUrl().equalsIgnoreCase("ST")) {
            emin = 10; emax = 12; eavg = 11;
        }

        for (List<String> point : data) {

            DataRow row = new DataRow(point, true);
            Float avg = row.getValue(eavg);
            Float max = row.getValue(emax);
            Float min = row.getValue(emin);

            if (!((avg == null) || (max == null) || (min == null))) {
                float highest = Math.max(avg, Math.max(max, min));
                float lowest = Math.min(avg, Math.min(max, min));

                bottom = Math.min(lowest, bottom);
                top = (highest > top) ? highest : top;
            }
        }

        // Candles use the accent color on the left axis with the scanned bounds.
        renderer.addSeries(new CandleSeriesBuilder(
                emin, emax, eavg,
                top, bottom, getDotSize(),
                view.getAccentColor(), YAxis.AxisDependency.LEFT,
                palette
        ));

        renderer.render();
    }

    /**
     * Single lux line read from column 9 for ST data or column 1 otherwise, with bordered labels.
     */
    private void drawLux(List<List<String>> data, int maxCount, int period) {

        // Adds the lux series
        YAxis.AxisDependency[] dependencies = {YAxis.AxisDependency.LEFT};
        int[] series = {(view.getDataUrl().equalsIgnoreCase("ST") ? 9 : 1)};
        int[] valueColors = {view.getPrimaryColor()};
        String[] labels = {view.getLowLabel()};
        String[] names = {"line"};
        LabelStyle labelStyle = new LabelStyle(false, view.getAccentColor(), view.getQuaternaryColor(), "");
        labelStyle.setTypeface(view.getTypeface());
        labelStyle.setDrawBorder(true);

        ChartSettings settings = new ChartSettings.SettingsBuilder()
                .setDependencies(dependencies)
                .setSeriesColors(series)
                .setValueColors(valueColors)
                .setLabels(labels)
                .setSeriesNames(names)
                .setStyle(labelStyle)
                .setMaxCount(maxCount)
                .setRange(period)
                .setPalette(new LuxFormatter(view.getLuxUnit()))
                .build();

        ChartRenderer renderer = new ChartRenderer.Builder()
                .setSettings(settings)
                .setLabels(data)
                .setChart(view.getLegendChart())
                .setListener(this.renderer)
                .setMarkers(createAxisFormatter(maxCount))
                .build();

        renderer.render();
    }

    /**
     * Draws rain accumulation and, for non-extended data, a rain rate series as well; rate only
     * decides whether that second series formats with the rate formatter or the accumulation
     * formatter.
     */
    private void drawRain(List<List<String>> data, int maxCount, int period, boolean rate, boolean extended) {
        ArrayList<Integer> hiddenColumns = new ArrayList<>();
        int accumulationColumn;
        int finalAccumulationColumn;
        int analysisTypeColumn;
        int rateColumn;
        int secondRateColumn;
        int[] valueColors;
        String[] labels;
        boolean hideColumns;

        // Extended data uses only accumulation, final accumulation and analysis type columns, so
        // both rate columns are 0 and no column is hidden.
        if (extended) {
            if (view.getDataUrl().equalsIgnoreCase("ST")) {
                accumulationColumn = 28;
                finalAccumulationColumn = 29;
                analysisTypeColumn = 33;
            } else {
                accumulationColumn = 3;
                finalAccumulationColumn = 17;
                analysisTypeColumn = 18;
            }
            valueColors = new int[]{view.getTertiaryColor()};
            labels = new String[]{view.getRainLabel()};
            rateColumn = 0;
            secondRateColumn = 0;
            hideColumns = false;
        } else {
            // Non-extended data adds two rate columns, which get a second color and label and are
            // pinned as hidden values below.
            if (view.getDataUrl().equalsIgnoreCase("ST")) {
                rateColumn = 12;
                secondRateColumn = 19;
                finalAccumulationColumn = 20;
                analysisTypeColumn = 21;
                accumulationColumn = 18;
            } else {
                rateColumn = 3;
                secondRateColumn = 14;
                accumulationColumn = 11;
                finalAccumulationColumn = 15;
                analysisTypeColumn = 16;
            }
            valueColors = new int[]{view.getTertiaryColor(), view.getPrimaryColor()};
            labels = new String[]{view.getRainLabel(), view.getRainRateLabel()};
            // These two indexes are the ones later handed to setPinnedValues.
            hiddenColumns.add(rateColumn);
            hiddenColumns.add(secondRateColumn);
            hideColumns = true;
        }

        LabelStyle labelStyle = new LabelStyle(false, view.getAccentColor(), view.getQuaternaryColor(), "");
        labelStyle.setDrawBorder(true);
        labelStyle.setRounded(true);
        labelStyle.setTypeface(view.getTypeface());

        if (view.isLandscape()) {
            labelStyle.setScale(2.25f);
        }

        // Point interval follows the period field: 1800 gives 1, 9000 gives 5, 54000 gives 30,
        // 324000 gives 180 and 1314000 gives 1440; the first four all equal maxCount / 1800, and
        // any other value gives -1.
        int interval;
        switch (maxCount) {
            case 1800:
                interval = 1;
                break;
            case 9000:
                interval = 5;
                break;
            case 54000:
                interval = 30;
                break;
            case 324000:
                interval = 180;
                break;
            case 1314000:
                interval = 1440;
                break;
            default:
                interval = -1;
                break;
        }

        // Scans every row for the largest accumulation, which sizes the accumulation formatter; it
        // stays 0 when no row holds a positive value.
        Float maxAccumulation = 0.0f;
        Log.d("graph-calc", "finding max accumulation with respect to analysis type");
        Log.d("graph-calc", "show precip final is " + view.hasData());

        for (List<String> point : data) {
            DataRow row = new DataRow(point, true);
            Float analysisType;
            // Shorter rows can lack the analysis type column; the index error is logged and the
            // row falls back to the plain accumulation column.
            try {
                analysisType = row.getValue(analysisTypeColumn);
            } catch (IndexOutOfBoundsException e) {
                Logger2.logException(e);
                analysisType = null;
            }

            Float value;
            // The final column counts only when the analysis type is present, its own value exists
            // and view.hasData() is true; a row with analysis type 1, final 4.2 and accumulation
            // 3.9 counts 4.2 then, and 3.9 otherwise.
            if (analysisType != null && row.getValue(finalAccumulationColumn) != null && view.hasData()) {
                value = row.getValue(finalAccumulationColumn);
            } else {
                value = row.getValue(accumulationColumn);
            }

            if (value != null && value > maxAccumulation) {
                Log.d("graph-calc", "new max accumulation, analysis type is " + analysisType + ", value is " + value);
                maxAccumulation = value;
            }
        }
        Log.d("graph-calc", "max accumulation is " + maxAccumulation);

        // The three formatters each get their own UnitFormatter built from the same host context.
        RainAccumulationFormatter accumulationFormatter = new RainAccumulationFormatter(new UnitFormatter(view.getHostContext()), maxAccumulation);
        RainRateFormatter rateFormatter = new RainRateFormatter(new UnitFormatter(view.getHostContext()));
        RainLabelFormatter labelFormatter = new RainLabelFormatter(new UnitFormatter(view.getHostContext()));

        ChartSettings settings = new ChartSettings.SettingsBuilder()
                .setValueColors(valueColors)
                .setLabels(labels)
                .setRange(period)
                .setStyle(labelStyle)
                .setPalette(accumulationFormatter)
                .setMaxCount(maxCount)
                .build();

        // Zero is forced onto the Y range only for extended data; non-extended rain is drawn
        // stacked.
        ChartRenderer renderer = new ChartRenderer.Builder()
                .setLabels(data)
                .setSettings(settings)
                .setChart(view.getLegendChart())
                .setIncludeZero(extended)
                .setListener(this.renderer)
                .setMarkers(createAxisFormatter(maxCount))
                .setPointInterval(interval)
                .build();

        // The rate columns are not drawn as plain values of the main data set
        renderer.setHighlightOnly(hideColumns);
        // The list is empty for extended data and holds both rate columns otherwise.
        renderer.setPinnedValues(hiddenColumns);

        YAxis.AxisDependency dependency = YAxis.AxisDependency.LEFT;
        // RainSeries receives the same accumulation, final accumulation and analysis type columns
        // and the same hasData flag used in the scan above, plus the view's precipitation colors.
        RainSeries rainSeries = new RainSeries(view.getPrecipitationColors(), accumulationColumn, finalAccumulationColumn,
                analysisTypeColumn, view.hasData(), view.getTertiaryColor(), dependency, labelFormatter);
        rainSeries.setFillColors(view.getTertiaryColor(), 0);

        // Only non-extended data gets a rate series, and rain is marked stacked in that case.
        if (!extended) {
            rainSeries.setStacked(true);
            RainRateSeries rateSeries;
            if (rate) {
                rateSeries = new RainRateSeries(rateColumn, secondRateColumn, analysisTypeColumn, view.hasData(),
                        view.getPrimaryColor(), dependency, rateFormatter);
            } else {
                rateSeries = new RainRateSeries(rateColumn, secondRateColumn, analysisTypeColumn, view.hasData(),
                        view.getPrimaryColor(), dependency, accumulationFormatter);
            }
            // The rate series is given the renderer's entries before it is added.
            rateSeries.setEntries(renderer.getEntries());
            renderer.addSeries(rateSeries);
        } else {
            rainSeries.setStacked(false);
        }

        // Rain is added after any rate series, so it comes second in the renderer's series order
        // for non-extended charts.
        renderer.addSeries(rainSeries);
        // Clears the earlier chart data before this render.
        view.getLegendChart().setData(null);
        renderer.render();
    }

    /**
     * Single solar radiation line from column 11 for ST or 10 otherwise.
     */
    private void drawSolarRadiation(List<List<String>> data, int maxCount, int period) {
        YAxis.AxisDependency[] dependencies = {YAxis.AxisDependency.LEFT};
        int[] series = {(view.getDataUrl().equalsIgnoreCase("ST") ? 11 : 10)};
        int[] valueColors = {view.getPrimaryColor()};
        String[] labels = {view.getMinLabel()};
        String[] names = {"line"};
        LabelStyle labelStyle = new LabelStyle(false, view.getAccentColor(), view.getQuaternaryColor(), "");
        labelStyle.setTypeface(view.getTypeface());
        labelStyle.setDrawBorder(true);

        ChartSettings settings = new ChartSettings.SettingsBuilder()
                .setDependencies(dependencies)
                .setSeriesColors(series)
                .setValueColors(valueColors)
                .setLabels(labels)
                .setSeriesNames(names)
                .setStyle(labelStyle)
                .setMaxCount(maxCount)
                .setRange(period)
                .setPalette(new SolarRadiationFormatter(new UnitFormatter(view.getHostContext())))
                .build();

        ChartRenderer renderer = new ChartRenderer.Builder()
                .setSettings(settings)
                .setLabels(data)
                .setChart(view.getLegendChart())
                .setListener(this.renderer)
                .setMarkers(createAxisFormatter(maxCount))
                .build();

        renderer.render();
    }

    /**
     * Daily solar radiation candles; the scan below uses the same bounds logic as the other daily
     * charts.
     */
    private void drawSolarRadiationDaily(List<List<String>> data, int maxCount, int period) {
        granularity = 86400;

        int[] valueColors = {view.getAccentColor()};
        String[] labels = {view.getMinLabel()};

        LabelStyle labelStyle = new LabelStyle(false, view.getAccentColor(), view.getQuaternaryColor(), "");
        labelStyle.setTypeface(view.getTypeface());

        SolarRadiationFormatter palette = new SolarRadiationFormatter(new UnitFormatter(view.getHostContext()));

        ChartSettings settings = new ChartSettings.SettingsBuilder()
                .setLabels(labels)
                .setStyle(labelStyle)
                .setPalette(palette)
                .setMaxCount(maxCount)
                .setValueColors(valueColors)
                .setRange(period)
                .build();

        ChartRenderer renderer = new ChartRenderer.Builder()
                .setSettings(settings)
                .setLabels(data)
                .setChart(view.getLegendChart())
                .setIncludeZero(true)
                .setXStep(granularity)
                .setListener(this.renderer)
                .setMarkers(createAxisFormatter(maxCount))
                .build();

        float top = Float.MIN_VALUE;
        float bottom = Float.MAX_VALUE;

        // Non-ST columns 13, 15 and 14; ST columns 16, 18 and 17.
        int emin = 13, emax = 15, eavg = 14;

        if (view.getDataUrl().equalsIgnoreCase("ST")) {
            emin = 16; emax = 18; eavg = 17;
        }

        for (List<String> point : data) {

            DataRow row = new DataRow(point, true);
            Float avg = row.getValue(eavg);
            Float max = row.getValue(emax);
            Float min = row.getValue(emin);

            if (!((avg == null) || (max == null) || (min == null))) {
                float highest = Math.max(avg, Math.max(max, min));
                float lowest = Math.min(avg, Math.min(max, min));

                bottom = Math.min(lowest, bottom);
                top = (highest > top) ? highest : top;
            }
        }

        renderer.addSeries(new CandleSeriesBuilder(
                emin, emax, eavg,
                top, bottom, getDotSize(),
                view.getAccentColor(), YAxis.AxisDependency.LEFT,
                palette
        ));

        renderer.render();
    }

    /**
     * Draws temperature plus a dew point line; the dew point series is built from the temperature
     * and humidity columns, 2 and 3, or 7 and 8 for ST.
     */
    private void drawTemperature(List<List<String>> data, int maxCount, int period) {
        int[] valueColors = {view.getPrimaryColor(), view.getSecondaryColor()};
        String[] labels = {view.getTemperatureLabel(), view.getDewPointLabel()};

        // Labels carry the temperature unit and draw secondary labels for the second series.
        LabelStyle labelStyle = new LabelStyle(false, view.getAccentColor(), view.getQuaternaryColor(), view.getTemperatureUnit());
        labelStyle.setTypeface(view.getTypeface());
        labelStyle.setDrawSecondaryLabels(true);

        TemperatureFormatter palette = new TemperatureFormatter(new UnitFormatter(view.getHostContext()));

        ChartSettings settings = new ChartSettings.SettingsBuilder()
                .setValueColors(valueColors)
                .setLabels(labels)
                .setRange(period)
                .setStyle(labelStyle)
                .setPalette(palette)
                .setMaxCount(maxCount)
                .build();

        ChartRenderer renderer = new ChartRenderer.Builder()
                .setLabels(data)
                .setSettings(settings)
                .setChart(view.getLegendChart())
                .setListener(this.renderer)
                .setMarkers(createAxisFormatter(maxCount))
                .build();

        int temperatureColumn = 2;
        int humidityColumn = 3;

        if (view.getDataUrl().equalsIgnoreCase("ST")) {
            temperatureColumn = 7;
            humidityColumn = 8;
        }

        YAxis.AxisDependency dependency = YAxis.AxisDependency.LEFT;
        DifferenceSeries dewPointSeries = new DifferenceSeries(temperatureColumn, humidityColumn, view.getSecondaryColor(), dependency, palette);
        // Temperature is added first and dew point second, in the same order as valueColors and
        // labels.
        renderer.addSeries(new ValueSeries(temperatureColumn, view.getPrimaryColor(), dependency, palette));
        renderer.addSeries(dewPointSeries);

        renderer.render();
    }

    /**
     * Daily temperature candles, following the same scan and builder steps as the other daily
     * charts.
     */
    private void drawTemperatureDaily(List<List<String>> data, int maxCount, int period) {
        granularity = 86400;

        int[] valueColors = {view.getAccentColor()};
        String[] labels = {view.getTemperatureLabel()};

        LabelStyle labelStyle = new LabelStyle(false, view.getAccentColor(), view.getQuaternaryColor(), view.getTemperatureUnit());
        labelStyle.setTypeface(view.getTypeface());
        labelStyle.setDrawSecondaryLabels(true);

        TemperatureFormatter palette = new TemperatureFormatter(new UnitFormatter(view.getHostContext()));

        ChartSettings settings = new ChartSettings.SettingsBuilder()
                .setValueColors(valueColors)
                .setLabels(labels)
                .setRange(period)
                .setStyle(labelStyle)
                .setPalette(palette)
                .setMaxCount(maxCount)
                .build();

        ChartRenderer renderer = new ChartRenderer.Builder()
                .setLabels(data)
                .setSettings(settings)
                .setChart(view.getLegendChart())
                .setXStep(granularity)
                .setIncludeZero(true)
                .setListener(this.renderer)
                .setMarkers(createAxisFormatter(maxCount))
                .build();

        // -Float.MAX_VALUE lets sub-zero highs still raise top; daily highs of -8 and -3 leave top
        // at -3.
        float top = -Float.MAX_VALUE;
        float bottom = Float.MAX_VALUE;

        // Non-ST columns 2, 7 and 6; ST columns 4, 6 and 5.
        int emin = 2, emax = 7, eavg = 6;

        if (view.getDataUrl().equalsIgnoreCase("ST")) {
            emin = 4; emax = 6; eavg = 5;
        }

        for (List<String> point : data) {

            DataRow row = new DataRow(point, true);
            Float avg = row.getValue(eavg);
            Float max = row.getValue(emax);
            Float min = row.getValue(emin);

            if (!((avg == null) || (max == null) || (min == null))) {
                float highest = Math.max(avg, Math.max(max, min));
                float lowest = Math.min(avg, Math.min(max, min));

                bottom = Math.min(lowest, bottom);
                top = (highest > top) ? highest : top;
            }
        }

        renderer.addSeries(new CandleSeriesBuilder(
                emin, emax, eavg,
                top, bottom, getDotSize(),
                view.getAccentColor(), YAxis.AxisDependency.LEFT,
                palette
        ));

        renderer.render();
    }

    /**
     * Single light line from column 10 for ST or 2 otherwise, labelled and formatted with the
     * view's action label.
     */
    private void drawLight(List<List<String>> data, int maxCount, int period) {
        YAxis.AxisDependency[] dependencies = {YAxis.AxisDependency.LEFT};
        int[] series = {(view.getDataUrl().equalsIgnoreCase("ST") ? 10 : 2)};
        int[] valueColors = {view.getPrimaryColor()};
        String[] labels = {view.getActionLabel()};
        String[] names = {"line"};
        LabelStyle labelStyle = new LabelStyle(false, view.getAccentColor(), view.getQuaternaryColor(), "");
        labelStyle.setTypeface(view.getTypeface());
        labelStyle.setDrawBorder(true);

        ChartSettings settings = new ChartSettings.SettingsBuilder()
                .setDependencies(dependencies)
                .setSeriesColors(series)
                .setValueColors(valueColors)
                .setLabels(labels)
                .setSeriesNames(names)
                .setStyle(labelStyle)
                .setMaxCount(maxCount)
                .setRange(period)
                .setPalette(new LightFormatter(view.getActionLabel()))
                .build();

        ChartRenderer renderer = new ChartRenderer.Builder()
                .setSettings(settings)
                .setLabels(data)
                .setChart(view.getLegendChart())
                .setListener(this.renderer)
                .setMarkers(createAxisFormatter(maxCount))
                .build();

        renderer.render();
    }

    /**
     * Daily light candles with rounded labels.
     */
    private void drawLightDaily(List<List<String>> data, int maxCount, int period) {
        granularity = 86400;

        int[] valueColors = {view.getAccentColor()};
        String[] labels = {view.getActionLabel()};

        LabelStyle labelStyle = new LabelStyle(false, view.getAccentColor(), view.getQuaternaryColor(), "");
        labelStyle.setTypeface(view.getTypeface());
        labelStyle.setRounded(true);

        LightFormatter palette = new LightFormatter(view.getActionLabel());

        ChartSettings settings = new ChartSettings.SettingsBuilder()
                .setLabels(labels)
                .setStyle(labelStyle)
                .setPalette(palette)
                .setMaxCount(maxCount)
                .setValueColors(valueColors)
                .setRange(period)
                .build();

        ChartRenderer renderer = new ChartRenderer.Builder()
                .setSettings(settings)
                .setLabels(data)
                .setChart(view.getLegendChart())
                .setIncludeZero(true)
                .setXStep(granularity)
                .setListener(this.renderer)
                .setMarkers(createAxisFormatter(maxCount))
                .build();

        float top = Float.MIN_VALUE;
        float bottom = Float.MAX_VALUE;

        // Non-ST columns 2, 11 and 10; ST columns 13, 15 and 14.
        int emin = 2, emax = 11, eavg = 10;

        if (view.getDataUrl().equalsIgnoreCase("ST")) {
            emin = 13; emax = 15; eavg = 14;
        }

        for (List<String> point : data) {

            DataRow row = new DataRow(point, true);
            Float avg = row.getValue(eavg);
            Float max = row.getValue(emax);
            Float min = row.getValue(emin);

            if (!((avg == null) || (max == null) || (min == null))) {
                float highest = Math.max(avg, Math.max(max, min));
                float lowest = Math.min(avg, Math.min(max, min));

                bottom = Math.min(lowest, bottom);
                top = (highest > top) ? highest : top;
            }
        }

        CandleSeriesBuilder candles = new CandleSeriesBuilder(
                emin, emax, eavg,
                top, bottom, getDotSize(),
                view.getAccentColor(), YAxis.AxisDependency.LEFT,
                palette
        );
        // Turned off only here; the other daily candle charts keep the builder's default.
        candles.clampToZero = false;
        renderer.addSeries(candles);

        renderer.render();
    }

    /**
     * Draws average, gust and lull lines on the left axis plus direction icons, and scales both
     * the label offset and the icon row from the highest gust.
     */
    private void drawWind(List<List<String>> data, int maxCount, int period, boolean extended) {
        YAxis.AxisDependency[] dependencies = {
                YAxis.AxisDependency.LEFT,
                YAxis.AxisDependency.LEFT,
                YAxis.AxisDependency.LEFT
        };

        // Column sets: extended ST uses 19, 20, 21 and 22 for average, gust, lull and direction;
        // non-ST data in either mode uses 5, 6, 4 and 7; non-extended ST uses 2, 3, 1 and 4.
        int gustColumn = 3;
        int averageColumn = 2;
        int directionColumn = 7;
        int lullColumn = 4;

        if (extended) {
            if (view.getDataUrl().equalsIgnoreCase("ST")) {
                directionColumn = 22;
                averageColumn = 19;
                gustColumn = 20;
                lullColumn = 21;
            } else {
                gustColumn = 6;
                averageColumn = 5;
            }
        } else if (view.getDataUrl().equalsIgnoreCase("ST")) {
            directionColumn = 4;
            lullColumn = 1;
        } else {
            gustColumn = 6;
            averageColumn = 5;
        }

        // Order average, gust, lull matches the colors and labels, and showWindSelection reads
        // entries 0, 1 and 2 in this order.
        int[] series = {averageColumn, gustColumn, lullColumn};
        String[] names = {"line", "line", "line"};
        int[] valueColors = {view.getPrimaryColor(), view.getSecondaryColor(), view.getTertiaryColor()};
        String[] labels = {view.getWindAverageLabel(), view.getWindGustLabel(), view.getWindLullLabel()};

        // Starts far below any real reading so the first present gust replaces it.
        float maxGust = -2.1474836E9f;
        for (List<String> point : data) {
            // Rows are wrapped with the extended flag here, while the daily scans always pass
            // true.
            Float gust = new DataRow(point, extended).getValue(gustColumn);
            if (gust != null && gust > maxGust) {
                maxGust = gust;
            }
        }

        // The maximum is converted to the user's speed unit; a result of zero becomes 1 so the
        // offset and icon height are not zero.
        float axisMaximum = new UnitFormatter(view.getHostContext()).toPreferredSpeed(maxGust);
        if (axisMaximum == 0.0f) {
            axisMaximum = 1.0f;
        }

        LabelStyle labelStyle = new LabelStyle(false, view.getAccentColor(), view.getQuaternaryColor(), "");
        labelStyle.setTypeface(view.getTypeface());
        labelStyle.setRounded(true);
        labelStyle.setDrawBorder(true);
        labelStyle.setOffsetX(axisMaximum);

        if (view.isLandscape()) {
            labelStyle.setScale(2.2f);
        }

        ChartSettings settings = new ChartSettings.SettingsBuilder()
                .setDependencies(dependencies)
                .setSeriesColors(series)
                .setValueColors(valueColors)
                .setLabels(labels)
                .setRange(period)
                .setStyle(labelStyle)
                .setSeriesNames(names)
                .setPalette(new WindFormatter(new UnitFormatter(view.getHostContext())))
                .setMaxCount(maxCount)
                .build();

        ChartRenderer renderer = new ChartRenderer.Builder()
                .setLabels(data)
                .setSettings(settings)
                .setChart(view.getLegendChart())
                .setIncludeZero(extended)
                .setListener(this.renderer)
                .setMarkers(createAxisFormatter(maxCount))
                .build();

        // Direction markers are placed just above the highest gust
        renderer.addSeries(new ScatterSeries(directionColumn, axisMaximum + 0.1f * axisMaximum,
                new BitmapShapeRenderer(view.getIconBitmap())));
        // The scatter series places icons at 1.1 times axisMaximum, for example 22 when the
        // highest converted gust is 20, or 1.1 when there was no wind.
        renderer.render();
    }

    /**
     * Draws a single voltage line whose column comes from the response type instead of the data
     * URL.
     */
    private void drawDiagnostics(String type, List<List<String>> data, int maxCount, int period, boolean extended) {
        YAxis.AxisDependency[] dependencies = {YAxis.AxisDependency.LEFT};

        int column;
        // obs_sky_ext and obs_st share column 16; an unknown type gives column -1.
        switch (type) {
            case "obs_air":
                column = 6;
                break;
            case "obs_sky":
                column = 8;
                break;
            case "obs_sky_ext":
            case "obs_st":
                column = 16;
                break;
            case "obs_st_ext":
                column = 27;
                break;
            case "obs_air_ext":
                column = 13;
                break;
            default:
                column = -1;
                break;
        }

        int[] series = {column};
        int[] valueColors = {view.getPrimaryColor()};
        String[] labels = {view.getAverageLabel()};
        String[] names = {"line"};

        // Underlined labels shifted by fixed offsets, 3.7 on X and 1.6 on Y.
        LabelStyle labelStyle = new LabelStyle(false, view.getAccentColor(), view.getQuaternaryColor(), "");
        labelStyle.setTypeface(view.getTypeface());
        labelStyle.setUnderlined(true);
        labelStyle.setOffsetY(1.6f);
        labelStyle.setOffsetX(3.7f);

        UnitFormatter formatter = new UnitFormatter(view.getHostContext());

        ChartSettings settings = new ChartSettings.SettingsBuilder()
                .setDependencies(dependencies)
                .setSeriesColors(series)
                .setValueColors(valueColors)
                .setLabels(labels)
                .setSeriesNames(names)
                .setStyle(labelStyle)
                .setMaxCount(maxCount)
                .setRange(period)
                .setPalette(new VoltageFormatter(formatter.getVoltageUnit()))
                .build();

        ChartRenderer renderer = new ChartRenderer.Builder()
                .setSettings(settings)
                .setLabels(data)
                .setIncludeZero(extended)
                .setChart(view.getLegendChart())
                .setListener(this.renderer)
                .setMarkers(createAxisFormatter(maxCount))
                .build();

        renderer.render();
    }

    /**
     * Humidity from column 8 for ST or 3 otherwise; labels are hidden, so values appear only
     * through selection.
     */
    private void drawHumidity(List<List<String>> data, int maxCount, int period) {
        int column = view.getDataUrl().equalsIgnoreCase("ST") ? 8 : 3;
        int[] valueColors = {view.getPrimaryColor()};
        String[] labels = {view.getHintLabel()};

        LabelStyle labelStyle = new LabelStyle(false, view.getAccentColor(), view.getQuaternaryColor(), "%");
        labelStyle.setTypeface(view.getTypeface());
        labelStyle.setVisible(false);

        HumidityFormatter palette = new HumidityFormatter(view.getHumidityFormat());

        ChartSettings settings = new ChartSettings.SettingsBuilder()
                .setValueColors(valueColors)
                .setLabels(labels)
                .setRange(period)
                .setStyle(labelStyle)
                .setPalette(palette)
                .setMaxCount(maxCount)
                .build();

        ChartRenderer renderer = new ChartRenderer.Builder()
                .setLabels(data)
                .setSettings(settings)
                .setChart(view.getLegendChart())
                .setListener(this.renderer)
                .setMarkers(createAxisFormatter(maxCount))
                .build();

        renderer.addSeries(new ValueSeries(column, view.getPrimaryColor(), YAxis.AxisDependency.LEFT, palette));
        renderer.render();
    }

    /**
     * Daily humidity candles with hidden labels.
     */
    private void drawHumidityDaily(List<List<String>> data, int maxCount, int period) {
        granularity = 86400;

        int[] valueColors = {view.getAccentColor()};
        String[] labels = {view.getHintLabel()};

        LabelStyle labelStyle = new LabelStyle(false, view.getAccentColor(), view.getQuaternaryColor(), "%");
        labelStyle.setTypeface(view.getTypeface());
        labelStyle.setVisible(false);

        HumidityFormatter palette = new HumidityFormatter(view.getHumidityFormat());

        ChartSettings settings = new ChartSettings.SettingsBuilder()
                .setValueColors(valueColors)
                .setLabels(labels)
                .setRange(period)
                .setStyle(labelStyle)
                .setPalette(palette)
                .setMaxCount(maxCount)
                .build();

        ChartRenderer renderer = new ChartRenderer.Builder()
                .setLabels(data)
                .setSettings(settings)
                .setChart(view.getLegendChart())
                .setIncludeZero(true)
                .setXStep(granularity)
                .setListener(this.renderer)
                .setMarkers(createAxisFormatter(maxCount))
                .build();

        float top = Float.MIN_VALUE;
        float bottom = Float.MAX_VALUE;

        // Non-ST columns 3, 11 and 10; ST columns 7, 9 and 8.
        int emin = 3, emax = 11, eavg = 10;

        if (view.getDataUrl().equalsIgnoreCase("ST")) {
            emin = 7; emax = 9; eavg = 8;
        }

        for (List<String> point : data) {

            DataRow row = new DataRow(point, true);
            Float avg = row.getValue(eavg);
            Float max = row.getValue(emax);
            Float min = row.getValue(emin);

            if (!((avg == null) || (max == null) || (min == null))) {
                float highest = Math.max(avg, Math.max(max, min));
                float lowest = Math.min(avg, Math.min(max, min));

                bottom = Math.min(lowest, bottom);
                top = (highest > top) ? highest : top;
            }
        }

        renderer.addSeries(new CandleSeriesBuilder(
                emin, emax, eavg,
                top, bottom, getDotSize(),
                view.getAccentColor(), YAxis.AxisDependency.LEFT,
                palette
        ));

        renderer.render();
    }

    /**
     * Candle dot size comes from one dimension resource on tablets and another on other devices.
     */
    private float getDotSize() {
        if (DeviceUtils.isTablet(view.getHostContext())) {
            return view.getHostContext().getResources().getDimension(2131165270);
        }
        return view.getHostContext().getResources().getDimension(2131165269);
    }

    /**
     * Matches the period field passed as maxCount: 9000 uses HourAxisFormatter, 54000
     * DayAxisFormatter, 324000 WeekAxisFormatter and 1314000 MonthAxisFormatter; 1800 and any
     * other value use TimeAxisFormatter.
     */
    private Schedule createAxisFormatter(int maxCount) {
        switch (maxCount) {
            case 9000:
                return new HourAxisFormatter(timeZone);
            case 54000:
                return new DayAxisFormatter(timeZone, view.is24HourFormat());
            case 324000:
                return new WeekAxisFormatter(timeZone);
            case 1314000:
                return new MonthAxisFormatter(timeZone);
            default:
                return new TimeAxisFormatter(timeZone);
        }
    }

    /**
     * Turns epoch seconds into a short date, plus a short time except on the yearly range, in the
     * station time zone.
     */
    private String formatLabel(int time) {
        // Multiplying by 1000L widens to long first; 1700000000 * 1000 in int arithmetic would
        // overflow.
        Date date = new Date(time * 1000L);
        DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
        timeFormat.setTimeZone(timeZone);
        dateFormat.setTimeZone(timeZone);

        // The yearly range only shows the day
        if (period == 1314000) {
            return dateFormat.format(date);
        }

        // Other ranges join the default locale's short date and short time with a space.
        return dateFormat.format(date) + " " + timeFormat.format(date);
    }

    /**
     * Receives chart taps through the callback from bindRenderer; rain and rain_rate share one
     * handler, and graph types not listed fall through to the plain comma join.
     */
    private void onValuesSelected(int time, List<Entry> entries) {
        switch (graphType) {
            case "rain_rate":
            case "rain":
                showRainSelection(time, entries);
                break;
            case "wind":
                showWindSelection(time, entries);
                break;
            case "strike_count":
                showStrikeCountSelection(time, entries);
                break;
            default:
                showDefaultSelection(time, entries);
                break;
        }
    }

    /**
     * Parses the raw JSON, takes the evt_strike grid for lightning or obs otherwise, and either
     * draws it or shows no data.
     */
    private void handleResponse(JsonObject response) {
        try {
            JsonResponseParser parser = new JsonResponseParser();
            parser.parseJson(response.toString());
            List observations = parser.parseStringGrid(graphType.equalsIgnoreCase("lightning") ? "evt_strike" : "obs");
            Logger2.debug("obs size: " + observations.size());

            if (observations.isEmpty()) {
                showNoData();
            } else {
                // Lightning drawing ignores the response type, so an empty string is passed; other
                // graphs need the type to detect _ext data.
                drawGraph(graphType.equalsIgnoreCase("lightning") ? "" : response.get("type").getAsString(), observations);
            }
        } catch (Exception e) {
            // Any failure while parsing or drawing, including a missing type field, ends with the
            // progress bar hidden and the no-data text; onSuccess hides the bar again afterwards.
            Logger2.logException(e);
            view.hideProgressBar();
            showNoData();
        }
    }

    /**
     * Wraps onValuesSelected as a ChartCallback so renderers can report the tapped time and
     * entries.
     */
    private void bindRenderer() {
        renderer = (time, entries) -> onValuesSelected(time, entries);
    }

    /**
     * Joins Y values truncated to int with commas; Y values 3.0 and 7.0 become "3, 7".
     */
    private void showStrikeCountSelection(int time, List<Entry> entries) {
        String text = "";

        for (int index = 0; index < entries.size(); index++) {
            text = text + (int) entries.get(index).getY();

            if (index != entries.size() - 1) {
                text = text + ", ";
            }
        }

        // The value label and hint change only when loading is not visible, but the value and time
        // text are written either way.
        if (!view.isLoadingVisible()) {
            view.showValueLabel();
            view.hideHint();
            view.showLowValue();
        }

        view.setPrimaryValue(text);
        view.setAverageValue(formatLabel(time));
    }

    /**
     * Shows the tapped rain values either in the bar layout or as one primary value, depending on
     * whether the first entry is flagged.
     */
    private void showRainSelection(int time, List<Entry> entries) {
        if (entries.size() == 2) {
            Entry first = entries.get(0);
            Entry second = entries.get(1);

            // A flagged first entry puts both values in the bar layout, the second prefixed with a
            // comma; otherwise both join into the primary value.
            if (second != null && first instanceof FlaggedEntry && ((FlaggedEntry) first).isFlagged()) {
                view.showBarLayout();
                view.hideHint();
                view.hideValueLabel();
                // getData is cast to String here, so a flagged entry must carry String data.
                view.setMaxValue((String) first.getData());
                view.setMinValue(", " + second.getData());
            } else if (first != null && second != null) {
                view.hideBarLayout();
                view.showValueLabel();
                view.hideHint();
                view.setPrimaryValue(first.getData() + ", " + second.getData());
            }
        } else if (entries.size() == 1) {
            // A single entry follows the same flagged or plain split, without a second value.
            Entry entry = entries.get(0);

            if (entry instanceof FlaggedEntry && ((FlaggedEntry) entry).isFlagged()) {
                view.showBarLayout();
                view.hideHint();
                view.hideValueLabel();
                view.setMaxValue((String) entry.getData());
            } else {
                view.hideBarLayout();
                view.hideHint();
                view.showValueLabel();
                view.setPrimaryValue((String) entry.getData());
            }
        }

        // Any other entry count changes only the low value visibility and the time label.
        view.showLowValue();
        view.setAverageValue(formatLabel(time));
    }

    /**
     * Joins each entry's data with commas through string concatenation, so null data prints as
     * "null".
     */
    private void showDefaultSelection(int time, List<Entry> entries) {
        String text = "";

        for (int index = 0; index < entries.size(); index++) {
            text = text + entries.get(index).getData();

            if (index != entries.size() - 1) {
                text = text + ", ";
            }
        }

        if (!view.isLoadingVisible()) {
            view.showValueLabel();
            view.hideHint();
            view.showLowValue();
        }

        view.setPrimaryValue(text);
        view.setAverageValue(formatLabel(time));
    }

    /**
     * Builds "average (lull - gust) unit" plus an optional direction for the tapped wind point.
     */
    private void showWindSelection(int time, List<Entry> entries) {
        UnitFormatter formatter = new UnitFormatter(view.getHostContext());
        String text = "";

        try {
            // Entries are average, gust, lull and direction
            if (entries.size() >= 3) {
                // Each speed rounds to one decimal with HALF_UP; average 3.25, lull 1 and gust 5.5
                // give "3.3 (1.0 - 5.5) " followed by the unit label.
                RoundingMode mode = RoundingMode.HALF_UP;
                BigDecimal average = BigDecimal.valueOf(entries.get(0).getY()).setScale(1, mode);
                BigDecimal lull = BigDecimal.valueOf(entries.get(2).getY()).setScale(1, mode);
                BigDecimal gust = BigDecimal.valueOf(entries.get(1).getY()).setScale(1, mode);

                text = average.toPlainString() + " (";
                text = text + lull.toPlainString() + " - ";
                text = text + gust.toPlainString() + ") ";
                text = text + formatter.speedUnitLabel();

                // Direction is appended only when the average is non-zero, and it expects the
                // fourth entry's data to be a Float.
                if (entries.get(0).getY() != 0.0f) {
                    text = text + " " + formatter.formatWindDirection((Float) entries.get(3).getData());
                }
            }
        } catch (ClassCastException e) {
            // When that data is not a Float, the cast fails before anything is appended, so text
            // keeps the speed part.
            Logger2.logException(e);
        }

        if (!view.isLoadingVisible()) {
            view.showValueLabel();
            view.hideHint();
            view.showLowValue();
        }

        view.setPrimaryValue(text);
        view.setAverageValue(formatLabel(time));
    }

    /**
     * Resets the selection display, updates the arrow buttons and loads the window for the given
     * range index.
     */
    private void selectRange(int index) {
        view.hideBarLayout();
        view.resetSelection();

        // While loading is visible, the hint is reset between showing and hiding the bar layout.
        if (view.isLoadingVisible()) {
            view.showBarLayout();
            view.resetHint();
            view.hideBarLayout();
        }

        // At index 4 or 0 only one button is changed; the other keeps the state it had.
        if (index == 4) {
            view.setRightButtonEnabled(false);
        } else if (index == 0) {
            view.setLeftButtonEnabled(false);
        } else {
            view.setLeftButtonEnabled(true);
            view.setRightButtonEnabled(true);
        }

        // Windows end now in epoch seconds: index 0 reaches back 86400 s (one day), 1 five days, 2
        // thirty days, 3 180 days and 4 365 days.
        long now = System.currentTimeMillis() / 1000L;

        // Indexes outside 0 to 4 leave period and resolution unchanged and load nothing.
        switch (index) {
            case 0:
                period = 1800;
                resolution = 5400;
                loadData(now - 86400L, now);
                break;
            case 1:
                period = 9000;
                resolution = 5400;
                loadData(now - 432000L, now);
                break;
            case 2:
                period = 54000;
                resolution = 5400;
                loadData(now - 2592000L, now);
                break;
            case 3:
                period = 324000;
                resolution = 21600;
                loadData(now - 15552000L, now);
                break;
            case 4:
                period = 1314000;
                resolution = 172800;
                loadData(now - 31536000L, now);
                break;
        }
    }

    /**
     * Dispatches on graphType to one draw method, using the response type only to detect extended
     * data and to pick the diagnostics column.
     */
    private void drawGraph(String type, List<List<String>> data) {
        // Only the three _ext response types count as extended; for lightning the type is empty,
        // so extended is false.
        boolean extended = type.equals("obs_air_ext") || type.equals("obs_sky_ext") || type.equals("obs_st_ext");
        // Reset so a previous daily draw's 86400 does not carry into a raw chart.
        granularity = 1;

        switch (graphType) {
            case "solar_radiation":
                if (extended) {
                    // Arguments go in as (period, resolution), which the draw methods name
                    // (maxCount, period).
                    drawSolarRadiationDaily(data, period, resolution);
                } else {
                    drawSolarRadiation(data, period, resolution);
                }
                break;
            case "air_temperature_humidity":
                if (extended) {
                    drawTemperatureDaily(data, period, resolution);
                } else {
                    drawTemperature(data, period, resolution);
                }
                break;
            case "relative_humidity":
                if (extended) {
                    drawHumidityDaily(data, period, resolution);
                } else {
                    drawHumidity(data, period, resolution);
                }
                break;
            case "diagnostics":
                // Diagnostics also needs the raw type, which decides its column.
                drawDiagnostics(type, data, period, resolution, extended);
                break;
            case "rain_rate":
                drawRain(data, period, resolution, true, extended);
                break;
            case "lux":
                if (extended) {
                    drawLuxDaily(data, period, resolution);
                } else {
                    drawLux(data, period, resolution);
                }
                break;
            case "rain":
                drawRain(data, period, resolution, false, extended);
                break;
            case "wind":
                drawWind(data, period, resolution, extended);
                break;
            case "light":
                if (extended) {
                    drawLightDaily(data, period, resolution);
                } else {
                    drawLight(data, period, resolution);
                }
                break;
            case "barometric_pressure":
                if (extended) {
                    drawPressureDaily(data, period, resolution);
                } else {
                    drawPressure(data, period, resolution);
                }
                break;
            case "lightning":
                drawLightning(data);
                break;
            case "strike_count":
                drawStrikeCount(data, period, resolution, extended);
                break;
            // An unknown graph type draws nothing and leaves the chart as it was.
            default:
                break;
        }
    }

    /**
     * Requests data for [start, end] in epoch seconds for the stored device and hands the result
     * to handleResponse.
     */
    private void loadData(long start, long end) {
        // The station id result is not used; the request uses the stored device id.
        view.getStationId();
        int deviceId = view.getStoredId();

        // graphType is refreshed here; an empty type or a device id of -1 stops the load before
        // the progress bar appears.
        if ((graphType = view.getGraphType()).isEmpty()) {
            return;
        }

        if (deviceId == -1) {
            return;
        }

        view.showProgressBar();

        // From here the callback owns the progress bar: an error hides it and shows an error
        // dialog, a success draws and then hides it.
        ResultCallback<JsonObject> callback = new ResultCallback<JsonObject>() {
            @Override
            public void onError(Exception e) {
                Logger2.logException(e);
                view.hideProgressBar();
                view.showErrorDialog();
            }

            @Override
            public void onSuccess(JsonObject response) {
                handleResponse(response);
                view.hideProgressBar();
            }
        };

        // Lightning loads strike events for the same window; every other graph loads observations.
        if (graphType.equalsIgnoreCase("lightning")) {
            ApiClient.getInstance().loadStrikeEvents(view.getHostContext(), deviceId, start, end, callback);
        } else {
            ApiClient.getInstance().loadObservations(view.getHostContext(), deviceId, start, end, callback);
        }
    }

    /**
     * Clears the chart and sets its no-data text from the graph_no_data string resource.
     */
    private void showNoData() {
        view.getLegendChart().clear();
        view.getLegendChart().setNoDataText(view.getHostContext().getString(R.string.graph_no_data));
    }

    /**
     * Takes the saved zoom level from the view as the range index and loads that range.
     */
    public void start() {
        selectRange(rangeIndex = view.getZoomLevel());
    }

    /**
     * Stores the current range index back as the zoom level so a later start restores it.
     */
    public void close() {
        view.hideProgressBar();
        view.setZoomLevel(rangeIndex);
    }

    void expand() {
        view.openParameters();
    }

    /**
     * Steps to the next shorter range; at index 0 nothing changes or reloads.
     */
    void previousRange() {
        int index = rangeIndex;
        if (index > 0) {
            index--;
            rangeIndex = index;
            selectRange(index);
        }
    }

    /**
     * Steps to the next longer range up to index 4; at 4 nothing changes or reloads.
     */
    void nextRange() {
        int index = rangeIndex;
        if (index < 4) {
            index++;
            rangeIndex = index;
            selectRange(index);
        }
    }

}
