/*
 * Combined chart whose legend is drawn by BitmapLegendRenderer, so that LegendItem entries show
 * icons.
 */
package com.braravio.smartweather.presentation.graph.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.CombinedChart;

public class CustomLegendChart extends CombinedChart {
    public CustomLegendChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        super.init();
        // Runs after super.init() so the viewport handler and legend already exist and this
        // renderer replaces the default one.
        mLegendRenderer = new BitmapLegendRenderer(mViewPortHandler, mLegend);
    }
}
