package app.device;

/**
 * An id record (type 51): a sensor id, one status byte and the sensor's hardware id.
 */
public class WindRecord {

    private final String id;
    private final int byteValue;
    private final int hardwareId;

    public WindRecord(String id, int byteValue, int hardwareId) {
        this.id = id;
        this.byteValue = byteValue;
        this.hardwareId = hardwareId;
    }

    public String getId() {
        return id;
    }

    public int getByteValue() {
        return byteValue;
    }

    public int getHardwareId() {
        return hardwareId;
    }
}
