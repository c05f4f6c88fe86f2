package graphdata;

/**
 * Decides where a chart's x axis gets a marker line, and the marker's label. Times are epoch
 * milliseconds.
 */
public abstract class Schedule {

    public abstract boolean shouldMark(long timestamp);

    public abstract String formatLabel(long timestamp);

    public boolean hideLabels() {
        return false;
    }

    public boolean hideLines() {
        return false;
    }
}
