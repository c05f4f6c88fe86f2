package app.device;

/**
 * Fields are set only by the constructor, so an instance never changes after creation.
 */
public class SensorStats {
    private int startIndex, endIndex;
    private int count;
    private float weight;

    public SensorStats(int startIndex, int endIndex, int count, float weight) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.count = count;
        this.weight = weight;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public int getCount() {
        return count;
    }

    public float getWeight() {
        return weight;
    }

    public int getStartIndex() {
        return startIndex;
    }

    /**
     * A rapid-wind report (type 24) holds the ob time, the sensor's hardware id, the wind direction
     * and the wind speed in these four fields.
     */
    public int getId() {
        return startIndex;
    }

    public int getHardwareId() {
        return endIndex;
    }

    public int getDirection() {
        return count;
    }

    public float getSpeed() {
        return weight;
    }
}
