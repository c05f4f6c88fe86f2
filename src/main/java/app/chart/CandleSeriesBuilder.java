/*
 * Builds candlestick entries from the close, low and high columns of each row and adds them as one
 * candle data set to a chart's combined data. addEntry checks each row, draws a thin body around
 * the close value and collects the entries. apply turns the collected entries into a styled set
 * and clears the list. flush and setRange do nothing here.
 */
package app.chart;

import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;

import java.util.ArrayList;
import java.util.List;

import app.config.ChartConfig;

import logging.Logger2;

import graphdata.DataRow;

public class CandleSeriesBuilder extends SeriesBuilder {
    /**
     * high and low come from the constructor, not from the rows, and set the range used for the
     * body height.
     */
    private float high;
    private float low;
    /**
     * When false, a negative lower body edge is raised to 0.
     */
    public boolean clampToZero = true;

    private List<CandleEntry> entries;
    private CandleDataSet dataSet;

    private int lowColumn;
    private int highColumn;
    private int closeColumn;
    private float barSize;

    public CandleSeriesBuilder(int closeColumn, int lowColumn, int highColumn, float high, float low, float barSize, int color, YAxis.AxisDependency axisDependency, ChartConfig transformer) {
        super(lowColumn, color, axisDependency, transformer);

        this.high = high;
        this.low = low;
        this.lowColumn = lowColumn;
        this.highColumn = highColumn;
        this.closeColumn = closeColumn;
        this.barSize = barSize;
        this.entries = new ArrayList<>();
    }

    /**
     * All three values must be present and pass the config's accepts check, and the timestamp must
     * not be -1.
     */
    private boolean isValid(int timestamp, Float high, Float close, Float low) {
        if(timestamp == -1) return false;

        if(close == null || high == null || low == null) return false;

        boolean isLowValid = transformer.accepts(low);
        boolean isHighValid = transformer.accepts(high);
        boolean isCloseValid = transformer.accepts(close);

        return isCloseValid && isLowValid && isHighValid;
    }

    @Override
    void addEntry(int startIndex, DataRow row) {
        Float highValue = row.getValue(highColumn);
        Float lowValue = row.getValue(lowColumn);
        Float closeValue = row.getValue(closeColumn);

        int timestamp = row.getTimestamp();

        if(!isValid(timestamp, lowValue, closeValue, highValue))
            return;

        // The body spans the close value plus and minus 1% of the high-low range; with high 100,
        // low 0 and close 50 it runs from 49 to 51.
        float highShadow = closeValue + (Math.abs(high - low) * 0.01f);
        float lowShadow = closeValue - (Math.abs(high - low) * 0.01f);

        if(!clampToZero && lowShadow < 0)
            lowShadow = 0;

        String highValueTooltip = transformer.format(highValue);
        String lowValueTooltip = transformer.format(lowValue);
        float highValueScaled = transformer.convert(highValue);
        float lowValueScaled = transformer.convert(lowValue);
        float highShadowScaled = transformer.convert(highShadow);
        float lowShadowScaled = transformer.convert(lowShadow);

        String tooltip = !transformer.getUnit().isEmpty() ? transformer.format(closeValue) + " (" + lowValueTooltip + " - " + highValueTooltip + ") " + transformer.getUnit() : "";

        // The divisor 86400 is the number of seconds in a day.
        Logger2.debug("Candlestick timestamp: before %d, divisor %d, after %f", timestamp, 86400, ((double)timestamp) / 86400d);

        // Integer division turns the timestamp into whole days, so 172800 with startIndex 1 gives
        // x 1; the row's high and low become the shadows and the body edges become open and close.
        TimedCandleEntry entry = new TimedCandleEntry((timestamp / 86400) - startIndex, highValueScaled, lowValueScaled, highShadowScaled, lowShadowScaled, tooltip, timestamp);

        entries.add(entry);
    }

    @Override
    CombinedData apply(CombinedData combinedData) {
        CandleData candleData = combinedData.getCandleData();
        Logger2.debug("Bar size: %f", barSize);

        // Only pending entries make a new set; dataSet keeps the last built set and is added
        // whether or not new entries were pending.
        if(entries != null && !entries.isEmpty()) {
            dataSet = new CandleDataSet(entries, "");
            dataSet.setDrawValues(false);
            dataSet.setDrawHorizontalHighlightIndicator(false);
            dataSet.setAxisDependency(axis);
            dataSet.setColor(color);
            // Shadows use the series color, while increasing, decreasing and neutral candles are
            // all filled red.
            dataSet.setShadowColor(color);
            dataSet.setShadowWidth(8f);
            dataSet.setBarSpace(.25f);
            dataSet.setDecreasingColor(Color.RED);
            dataSet.setDecreasingPaintStyle(Paint.Style.FILL);
            dataSet.setIncreasingColor(Color.RED);
            dataSet.setIncreasingPaintStyle(Paint.Style.FILL);
            dataSet.setNeutralColor(Color.RED);
            dataSet.setHighLightColor(Color.RED);
            // A fresh list keeps later entries out of the set just built.
            entries = new ArrayList<>();
        }

        if(candleData == null) {
            candleData = new CandleData();
        }

        candleData.addDataSet(this.dataSet);

        combinedData.setData(candleData);

        return combinedData;
    }

    @Override
    void flush() { }

    @Override
    void setRange(int startIndex, int endIndex) {

    }
}
