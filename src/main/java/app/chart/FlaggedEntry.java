/*
 * Chart entry that carries a boolean flag alongside its x, y and attached data.
 */
package app.chart;

import com.github.mikephil.charting.data.Entry;

public class FlaggedEntry extends Entry {
    private boolean flagged;

    public FlaggedEntry(float x, float y, boolean flagged, Object data) {
        super(x, y, data);
        this.flagged = flagged;
    }


    public boolean isFlagged() {
        return flagged;
    }
}
