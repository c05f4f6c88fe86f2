/*
 * Draws legend forms as images. Entries that are LegendItem instances get their icon scaled and
 * centred on the form position. Any other entry falls back to the stock drawing of the parent
 * renderer.
 */
package com.braravio.smartweather.presentation.graph.charting.charts;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.renderer.LegendRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import app.chart.LegendItem;

public class BitmapLegendRenderer extends LegendRenderer {
    BitmapLegendRenderer(ViewPortHandler viewPortHandler, Legend legend) {
        super(viewPortHandler, legend);
    }

    @Override
    protected void drawForm(
            Canvas c, float x, float y, LegendEntry entry, Legend legend) {

        if (entry instanceof LegendItem) {

            // Set intended properties of the legend
            legend.setXEntrySpace(10f);
            legend.setFormToTextSpace(5f);

            LegendItem item = (LegendItem) entry;
            // Width comes from getIndex() and height from getOrder(). For values 40 and 20 the
            // icon is stretched to 40x20 pixels, with filtering off.
            Bitmap bitmap = Bitmap.createScaledBitmap(
                    item.getIcon(), item.getIndex(), item.getOrder(), false);
            // Subtracting half the size centres the bitmap on (x, y). A 40x20 bitmap at (100, 50)
            // has its top-left corner at (80, 40).
            c.drawBitmap(
                    bitmap,
                    x - bitmap.getWidth() / 2.0f,
                    y - bitmap.getHeight() / 2.0f,
                    null
            );
        } else {
            super.drawForm(c, x, y, entry, legend);
        }
    }
}
