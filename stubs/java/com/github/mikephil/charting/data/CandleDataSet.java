// Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.0.x API), which is not served here:
// only the members the project calls; it keeps the data it is given and draws it plainly.
package com.github.mikephil.charting.data;

import android.graphics.Paint;

import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;

import java.util.List;

public class CandleDataSet extends DataSet<CandleEntry> implements ICandleDataSet {
    private int mShadowColor = 1122867;
    private float mShadowWidth = 3f;
    private float mBarSpace = 0.1f;
    private boolean mShowCandleBar = true;
    private int mIncreasingColor = 1122867;
    private int mDecreasingColor = 1122867;
    private int mNeutralColor = 1122867;
    private Paint.Style mIncreasingPaintStyle = Paint.Style.STROKE;
    private Paint.Style mDecreasingPaintStyle = Paint.Style.FILL;
    private boolean mDrawHorizontalHighlightIndicator = true;

    public CandleDataSet(List<CandleEntry> values, String label) { super(values, label); }

    public void setShadowColor(int color) { mShadowColor = color; }
    @Override public int getShadowColor() { return mShadowColor; }
    /**
     * The width is stored exactly as given, unlike the library, which converts it from dp to
     * pixels.
     */
    public void setShadowWidth(float width) { mShadowWidth = width; }
    public float getShadowWidth() { return mShadowWidth; }
    /**
     * Any value is kept here, unlike the library, which limits the bar space to the range 0 to
     * 0.45.
     */
    public void setBarSpace(float space) { mBarSpace = space; }
    public float getBarSpace() { return mBarSpace; }
    public void setShowCandleBar(boolean show) { mShowCandleBar = show; }
    @Override public boolean getShowCandleBar() { return mShowCandleBar; }
    public void setIncreasingColor(int color) { mIncreasingColor = color; }
    public int getIncreasingColor() { return mIncreasingColor; }
    public void setDecreasingColor(int color) { mDecreasingColor = color; }
    public int getDecreasingColor() { return mDecreasingColor; }
    public void setNeutralColor(int color) { mNeutralColor = color; }
    public int getNeutralColor() { return mNeutralColor; }
    public void setIncreasingPaintStyle(Paint.Style style) { mIncreasingPaintStyle = style; }
    public void setDecreasingPaintStyle(Paint.Style style) { mDecreasingPaintStyle = style; }
    public void setDrawHorizontalHighlightIndicator(boolean enabled) { mDrawHorizontalHighlightIndicator = enabled; }
}
