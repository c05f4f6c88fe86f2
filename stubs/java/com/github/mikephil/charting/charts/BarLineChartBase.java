// Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.0.x API), which is not served here:
// only the members the project calls; it keeps the data it is given and draws it plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;

/**
 * Axes, a fixed visible x window (setVisibleXRange, moveViewToX) and plain drawing of lines,
 * bars, scatter points and candles.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected int mMaxVisibleCount = 100;
    protected boolean mDrawGridBackground = false;
    protected boolean mScaleXEnabled = true;
    protected boolean mScaleYEnabled = true;
    protected boolean mDoubleTapToZoomEnabled = true;
    private float mVisibleXRangeMax = Float.NaN;
    private float mViewLeftX = Float.NaN;
    protected final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarLineChartBase(Context context) { super(context); }
    public BarLineChartBase(Context context, AttributeSet attrs) { super(context, attrs); }
    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    @Override
    protected void init() {
        super.init();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    }

    @Override
    protected void calcMinMax() {
        super.calcMinMax();
        if (mData != null && mData.getEntryCount() > 0) {
            // Both axes take the minimum and maximum over all data sets, with no extra space; the
            // library gives each axis the range of only the sets bound to it and pads a YAxis by
            // 10 percent top and bottom by default.
            mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
            mAxisRight.calculate(mData.getYMin(), mData.getYMax());
        }
    }

    public YAxis getAxisLeft() { return mAxisLeft; }
    public YAxis getAxisRight() { return mAxisRight; }
    public YAxis getAxis(YAxis.AxisDependency axis) { return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight; }
    public int getMaxVisibleCount() { return mMaxVisibleCount; }
    /**
     * The count is only stored, since this stub draws no value texts; the library hides value
     * texts when more entries than this are visible.
     */
    public void setMaxVisibleValueCount(int count) { mMaxVisibleCount = count; }
    /**
     * Only stored; no grid background is filled here, unlike the library when this is on.
     */
    public void setDrawGridBackground(boolean enabled) { mDrawGridBackground = enabled; }
    /**
     * These zoom flags are only stored, as this stub handles no pinch or double-tap zoom, which
     * the library does.
     */
    public void setScaleEnabled(boolean enabled) { mScaleXEnabled = enabled; mScaleYEnabled = enabled; }
    public void setDoubleTapToZoomEnabled(boolean enabled) { mDoubleTapToZoomEnabled = enabled; }

    /**
     * minXRange is ignored here; the library also keeps the user from zooming in narrower than it.
     */
    public void setVisibleXRange(float minXRange, float maxXRange) { mVisibleXRangeMax = maxXRange; }
    public void setVisibleXRangeMaximum(float maxXRange) { mVisibleXRangeMax = maxXRange; }

    /** Puts x at the left edge of the visible window. */
    public void moveViewToX(float xValue) {
        mViewLeftX = xValue;
        invalidate();
    }

    public float getVisibleXRange() { return getHighestVisibleX() - getLowestVisibleX(); }

    @Override
    public float getLowestVisibleX() {
        float min = getXChartMin();
        float max = getXChartMax();
        if (Float.isNaN(mVisibleXRangeMax) || mVisibleXRangeMax >= max - min) return min;
        float left = Float.isNaN(mViewLeftX) ? min : mViewLeftX;
        return Math.max(min, Math.min(left, max - mVisibleXRangeMax));
    }

    @Override
    public float getHighestVisibleX() {
        float min = getXChartMin();
        float max = getXChartMax();
        if (Float.isNaN(mVisibleXRangeMax) || mVisibleXRangeMax >= max - min) return max;
        return getLowestVisibleX() + mVisibleXRangeMax;
    }

    protected float yToPixel(float y, YAxis.AxisDependency dependency) {
        YAxis axis = getAxis(dependency == null ? YAxis.AxisDependency.LEFT : dependency);
        float lo = axis.getAxisMinimum();
        float span = axis.getAxisMaximum() - lo;
        if (span <= 0f) span = 1f;
        return mViewPortHandler.contentBottom() - (y - lo) / span * mViewPortHandler.contentHeight();
    }

    @Override
    protected void drawData(Canvas canvas) {
        // Only a bottom line, the x limit lines and the data sets are drawn; grid lines, axis
        // labels and value texts, which the library draws, never are.
        mRenderPaint.setStrokeWidth(2f);
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setColor(mAxisLeft.getAxisLineColor());
        canvas.drawLine(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom(),
                mViewPortHandler.contentRight(), mViewPortHandler.contentBottom(), mRenderPaint);
        for (LimitLine line : mXAxis.getLimitLines()) {
            float px = xToPixel(line.getLimit());
            if (px < mViewPortHandler.contentLeft() || px > mViewPortHandler.contentRight()) continue;
            mRenderPaint.setColor(line.getLineColor());
            mRenderPaint.setStrokeWidth(line.getLineWidth());
            canvas.drawLine(px, mViewPortHandler.contentTop(), px, mViewPortHandler.contentBottom(), mRenderPaint);
            if (line.getLabel() != null && !line.getLabel().isEmpty()) {
                Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
                text.setColor(line.getTextColor());
                text.setTextSize(line.getTextSize() * 2f);
                canvas.drawText(line.getLabel(), px + 4f, mViewPortHandler.contentBottom() - 4f, text);
            }
        }
        for (IDataSet<? extends Entry> set : allDataSets()) {
            drawDataSet(canvas, set, barWidth());
        }
    }

    /** Width of a bar, in x values. */
    protected float barWidth() {
        return mData instanceof BarData ? ((BarData) mData).getBarWidth() : 0.85f;
    }

    protected void drawDataSet(Canvas canvas, IDataSet<? extends Entry> set, float barWidth) {
        YAxis.AxisDependency dep = set.getAxisDependency();
        mRenderPaint.setColor(set.getColor());
        if (set instanceof ILineDataSet) {
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setStrokeWidth(((ILineDataSet) set).getLineWidth());
            Entry prev = null;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (prev != null) {
                    canvas.drawLine(xToPixel(prev.getX()), yToPixel(prev.getY(), dep),
                            xToPixel(e.getX()), yToPixel(e.getY(), dep), mRenderPaint);
                }
                if (((ILineDataSet) set).isDrawCirclesEnabled()) {
                    if (set instanceof LineDataSet) mRenderPaint.setColor(((LineDataSet) set).getCircleColor());
                    canvas.drawCircle(xToPixel(e.getX()), yToPixel(e.getY(), dep), ((ILineDataSet) set).getCircleRadius(), mRenderPaint);
                    mRenderPaint.setColor(set.getColor());
                }
                prev = e;
            }
        } else if (set instanceof IBarDataSet) {
            mRenderPaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                canvas.drawRect(xToPixel(e.getX() - barWidth / 2f), yToPixel(e.getY(), dep),
                        xToPixel(e.getX() + barWidth / 2f), yToPixel(0f, dep), mRenderPaint);
            }
        } else if (set instanceof ICandleDataSet) {
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setStrokeWidth(3f);
            for (int i = 0; i < set.getEntryCount(); i++) {
                CandleEntry e = (CandleEntry) set.getEntryForIndex(i);
                float px = xToPixel(e.getX());
                mRenderPaint.setColor(((ICandleDataSet) set).getShadowColor());
                canvas.drawLine(px, yToPixel(e.getHigh(), dep), px, yToPixel(e.getLow(), dep), mRenderPaint);
                if (((ICandleDataSet) set).getShowCandleBar()) {
                    mRenderPaint.setColor(set.getColor());
                    float top = yToPixel(Math.max(e.getOpen(), e.getClose()), dep);
                    float bottom = yToPixel(Math.min(e.getOpen(), e.getClose()), dep);
                    canvas.drawRect(px - 6f, top, px + 6f, Math.max(bottom, top + 2f), mRenderPaint);
                }
            }
        } else if (set instanceof IScatterDataSet) {
            IScatterDataSet scatter = (IScatterDataSet) set;
            mRenderPaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float px = xToPixel(e.getX());
                float py = yToPixel(e.getY(), dep);
                if (scatter.getShapeRenderer() != null) {
                    scatter.getShapeRenderer().renderShape(canvas, scatter, mViewPortHandler, e, px, py, mRenderPaint);
                } else {
                    canvas.drawCircle(px, py, 4f, mRenderPaint);
                }
            }
        }
    }
}
