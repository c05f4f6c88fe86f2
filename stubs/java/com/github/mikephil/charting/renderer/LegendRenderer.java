// Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.0.x API), which is not served here:
// only the members the project calls; it keeps the data it is given and draws it plainly.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws the legend in one row along the bottom edge: a form, then its label. */
public class LegendRenderer {
    protected ViewPortHandler mViewPortHandler;
    protected Legend mLegend;
    protected Paint mLegendLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mLegendFormPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LegendRenderer(ViewPortHandler viewPortHandler, Legend legend) {
        mViewPortHandler = viewPortHandler;
        mLegend = legend;
    }

    public void renderLegend(Canvas c) {
        if (!mLegend.isEnabled()) return;
        mLegendLabelPaint.setTextSize(mLegend.getTextSize() * 2f);
        mLegendLabelPaint.setColor(mLegend.getTextColor());
        if (mLegend.getTypeface() != null) mLegendLabelPaint.setTypeface(mLegend.getTypeface());
        float y = mViewPortHandler.getChartHeight() - mLegendLabelPaint.getTextSize() / 2f;
        float x = 10f;
        for (LegendEntry entry : mLegend.getAllEntries()) {
            float formSize = Float.isNaN(entry.formSize) ? mLegend.getFormSize() : entry.formSize;
            drawForm(c, x + formSize / 2f, y - formSize / 2f, entry, mLegend);
            x += formSize + mLegend.getFormToTextSpace();
            if (entry.label != null) {
                c.drawText(entry.label, x, y, mLegendLabelPaint);
                x += mLegendLabelPaint.measureText(entry.label);
            }
            x += mLegend.getXEntrySpace() * 2f;
        }
    }

    protected void drawForm(Canvas c, float x, float y, LegendEntry entry, Legend legend) {
        if (entry.form == Legend.LegendForm.NONE || entry.form == Legend.LegendForm.EMPTY) return;
        float size = Float.isNaN(entry.formSize) ? legend.getFormSize() : entry.formSize;
        mLegendFormPaint.setColor(entry.formColor);
        c.drawCircle(x, y, size / 2f, mLegendFormPaint);
    }
}
