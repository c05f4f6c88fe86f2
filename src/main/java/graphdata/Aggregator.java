package graphdata;

import java.util.List;

/**
 * Places samples on a chart whose x counts periods of periodLength seconds from a start time.
 */
public class Aggregator {
    private final int periodLength;

    public Aggregator(int periodLength) {
        this.periodLength = periodLength;
    }

    public void aggregate(List<Sample> samples, int startTime) {
        for (Sample sample : samples) {
            sample.setX((sample.getTimestamp() - startTime) / (float) periodLength);
        }
    }
}
