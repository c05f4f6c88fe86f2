/*
 * Legend entry that also carries an icon, an order and an index; this class assigns none of them,
 * so they stay null and 0.
 */
package app.chart;

import android.graphics.Bitmap;

import com.github.mikephil.charting.components.LegendEntry;

public class LegendItem extends LegendEntry {
    private Bitmap icon;
    private int order;
    private int index;

    public Bitmap getIcon() {
        return icon;
    }

    public int getOrder() {
        return order;
    }

    public int getIndex() { return index; }
}
