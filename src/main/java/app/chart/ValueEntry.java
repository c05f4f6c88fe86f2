package app.chart;

import graphdata.Sample;

/**
 * Candle entry for one lightning sample; keeps the sample so a selection can show its distance.
 */
public class ValueEntry extends TimedCandleEntry {
    private final Sample sample;

    public ValueEntry(float x, float shadowH, float shadowL, float open, float close, Object data, int timestamp, Sample sample) {
        super(x, shadowH, shadowL, open, close, data, timestamp);
        this.sample = sample;
    }

    public Sample getSample() {
        return sample;
    }
}
