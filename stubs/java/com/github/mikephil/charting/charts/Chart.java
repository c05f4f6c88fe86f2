// Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.0.x API), which is not served here:
// only the members the project calls; it keeps the data it is given and draws it plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.LegendRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * A plain chart view: keeps its data, draws it in the content area and, on a tap, reports the
 * entry nearest to the tapped x to the selection listener.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
    protected T mData = null;
    protected Legend mLegend;
    protected XAxis mXAxis;
    protected Description mDescription;
    protected ViewPortHandler mViewPortHandler;
    protected LegendRenderer mLegendRenderer;
    protected OnChartValueSelectedListener mSelectionListener;
    protected String mNoDataText = "No chart data available.";
    protected Paint mInfoPaint;
    protected Highlight mLastHighlighted;

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        setWillNotDraw(false);
        mViewPortHandler = new ViewPortHandler();
        mLegend = new Legend();
        mLegendRenderer = new LegendRenderer(mViewPortHandler, mLegend);
        mXAxis = new XAxis();
        mDescription = new Description();
        mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(12f * getResources().getDisplayMetrics().density);
    }

    public void setData(T data) {
        mData = data;
        mLastHighlighted = null;
        if (data != null) calcMinMax();
        invalidate();
    }

    public T getData() { return mData; }

    public void clear() {
        mData = null;
        mLastHighlighted = null;
        invalidate();
    }

    public boolean isEmpty() { return mData == null || mData.getEntryCount() <= 0; }

    public void setNoDataText(String text) { mNoDataText = text; }
    public Legend getLegend() { return mLegend; }
    public XAxis getXAxis() { return mXAxis; }
    /**
     * The description is kept but never drawn by this stub, while the library draws its text on
     * the chart.
     */
    public void setDescription(Description desc) { mDescription = desc; }
    public Description getDescription() { return mDescription; }
    public ViewPortHandler getViewPortHandler() { return mViewPortHandler; }
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { mSelectionListener = l; }
    public Highlight[] getHighlighted() { return mLastHighlighted == null ? null : new Highlight[]{mLastHighlighted}; }

    public float getXChartMin() { return mXAxis.mAxisMinimum; }
    public float getXChartMax() { return mXAxis.mAxisMaximum; }
    public float getXRange() { return getXChartMax() - getXChartMin(); }

    protected void calcMinMax() {
        if (mData != null && mData.getEntryCount() > 0) mXAxis.calculate(mData.getXMin(), mData.getXMax());
    }

    /** Selects the first entry at x in the data set with that index and tells the listener. */
    public void highlightValue(float x, int dataSetIndex) {
        if (mData == null || dataSetIndex < 0) {
            selectEntry(null, null);
            return;
        }
        List<? extends IDataSet<? extends Entry>> sets = allDataSets();
        if (dataSetIndex >= sets.size()) {
            selectEntry(null, null);
            return;
        }
        List<? extends Entry> found = sets.get(dataSetIndex).getEntriesForXValue(x);
        if (found.isEmpty()) {
            selectEntry(null, null);
        } else {
            Entry e = found.get(0);
            selectEntry(e, new Highlight(e.getX(), e.getY(), dataSetIndex));
        }
    }

    protected List<? extends IDataSet<? extends Entry>> allDataSets() { return mData.getDataSets(); }

    private void selectEntry(Entry e, Highlight h) {
        mLastHighlighted = h;
        invalidate();
        if (mSelectionListener == null) return;
        if (e == null) mSelectionListener.onNothingSelected();
        else mSelectionListener.onValueSelected(e, h);
    }

    /** Left and right ends, in x values, of what the content area shows. */
    protected float getLowestVisibleX() { return getXChartMin(); }
    protected float getHighestVisibleX() { return getXChartMax(); }

    protected float xToPixel(float x) {
        float lo = getLowestVisibleX();
        float span = getHighestVisibleX() - lo;
        if (span <= 0f) span = 1f;
        return mViewPortHandler.contentLeft() + (x - lo) / span * mViewPortHandler.contentWidth();
    }

    protected float pixelToX(float px) {
        float lo = getLowestVisibleX();
        float span = getHighestVisibleX() - lo;
        return lo + (px - mViewPortHandler.contentLeft()) / Math.max(1f, mViewPortHandler.contentWidth()) * span;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewPortHandler.setChartDimens(w, h);
        // Content offsets are fixed here (10 px left, top and right, 60 px bottom), where the
        // library works them out from the legend and axis label sizes.
        mViewPortHandler.restrainViewPort(10f, 10f, 10f, 60f);
    }

    /** A tap picks the entry whose x is nearest to the tapped point. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) return true;
        if (event.getAction() != MotionEvent.ACTION_UP || mData == null) return super.onTouchEvent(event);
        // Only the tap's x counts here, with no distance limit, and tapping the selected entry
        // selects it again; the library also weighs the tap's y, skips entries too far away and
        // clears the selection on a second tap of the same entry.
        float x = pixelToX(event.getX());
        Entry best = null;
        int bestSet = -1;
        List<? extends IDataSet<? extends Entry>> sets = allDataSets();
        for (int i = 0; i < sets.size(); i++) {
            IDataSet<? extends Entry> set = sets.get(i);
            if (!set.isHighlightEnabled()) continue;
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                if (best == null || Math.abs(e.getX() - x) < Math.abs(best.getX() - x)) {
                    best = e;
                    bestSet = i;
                }
            }
        }
        if (best == null) selectEntry(null, null);
        else selectEntry(best, new Highlight(best.getX(), best.getY(), bestSet));
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getEntryCount() <= 0) {
            if (mNoDataText != null && !mNoDataText.isEmpty()) {
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
            }
            return;
        }
        drawData(canvas);
        mLegendRenderer.renderLegend(canvas);
    }

    protected abstract void drawData(Canvas canvas);
}
