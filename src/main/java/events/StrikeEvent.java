package events;

/**
 * A lightning strike reported by a device, posted on the event bus for the screens that show it.
 */
public class StrikeEvent {

    private final String serialNumber;
    private final int distance;
    private final int detectionCount;

    public StrikeEvent(String serialNumber, int distance, int detectionCount) {
        this.serialNumber = serialNumber;
        this.distance = distance;
        this.detectionCount = detectionCount;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public int getDistance() {
        return distance;
    }

    public int getDetectionCount() {
        return detectionCount;
    }
}
