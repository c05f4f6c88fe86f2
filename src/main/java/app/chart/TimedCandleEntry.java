/*
 * Candle entry that also keeps the row's raw timestamp, because its x value is only a day offset.
 */
package app.chart;

import com.github.mikephil.charting.data.CandleEntry;

public class TimedCandleEntry extends CandleEntry {
    private int timestamp;

    public TimedCandleEntry(float x, float shadowH, float shadowL, float open, float close, Object data, int timestamp) {
        super(x, shadowH, shadowL, open, close, data);
        this.timestamp = timestamp;
    }

    public int getTimestamp() {
        return timestamp;
    }
}
