package graphdata;

/**
 * One lightning strike event: when it happened and how far away (km). x is its position on the
 * chart, set by Aggregator.
 */
public class Sample {
    private final int timestamp;
    private final int distance;
    private float x;

    public Sample(int timestamp, int distance) {
        this.timestamp = timestamp;
        this.distance = distance;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public int getDistance() {
        return distance;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }
}
