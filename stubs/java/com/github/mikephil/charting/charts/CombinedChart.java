// Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.0.x API), which is not served here:
// only the members the project calls; it keeps the data it is given and draws it plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public class CombinedChart extends BarLineChartBase<CombinedData> implements LineDataProvider {
    public enum DrawOrder { BAR, BUBBLE, LINE, CANDLE, SCATTER }

    protected DrawOrder[] mDrawOrder = new DrawOrder[]{DrawOrder.BAR, DrawOrder.BUBBLE, DrawOrder.LINE, DrawOrder.CANDLE, DrawOrder.SCATTER};

    public CombinedChart(Context context) { super(context); }
    public CombinedChart(Context context, AttributeSet attrs) { super(context, attrs); }
    public CombinedChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public void setDrawOrder(DrawOrder[] order) {
        if (order != null && order.length > 0) mDrawOrder = order;
    }

    public DrawOrder[] getDrawOrder() { return mDrawOrder; }

    @Override
    public LineData getLineData() { return mData == null ? null : mData.getLineData(); }
    public BarData getBarData() { return mData == null ? null : mData.getBarData(); }
    public ScatterData getScatterData() { return mData == null ? null : mData.getScatterData(); }
    public CandleData getCandleData() { return mData == null ? null : mData.getCandleData(); }

    /** The data sets in drawing order; highlight indexes count in this order too. */
    @Override
    protected List<? extends IDataSet<? extends Entry>> allDataSets() {
        // Bubble data is never listed or drawn here, though the library draws it; and one running
        // index counts sets across all sub-data, where the library's highlight keeps the sub-data
        // index apart from the set index.
        List<IDataSet<? extends Entry>> sets = new ArrayList<>();
        for (DrawOrder order : mDrawOrder) {
            ChartData<?> d = null;
            switch (order) {
                case BAR: d = getBarData(); break;
                case LINE: d = getLineData(); break;
                case CANDLE: d = getCandleData(); break;
                case SCATTER: d = getScatterData(); break;
                default: break;
            }
            if (d != null) sets.addAll(d.getDataSets());
        }
        return sets;
    }

    @Override
    protected float barWidth() {
        BarData bars = getBarData();
        return bars != null ? bars.getBarWidth() : 0.85f;
    }
}
