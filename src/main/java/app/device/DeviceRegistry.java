/*
 * Process-wide lookup of sensor devices by serial number, reached through one lazily created
 * shared instance.
 */
package app.device;

import java.util.HashMap;
import java.util.Map;

public class DeviceRegistry {
    private static DeviceRegistry instance;

    private Map<String, HubDevice> hubs = new HashMap<>();
    private Map<String, SensorDevice> sensors = new HashMap<>();
    private Map<String, SensorStats> stats = new HashMap<>();

    private DeviceRegistry() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static DeviceRegistry getInstance() {
        if (instance == null) {
            instance = new DeviceRegistry();
        }
        return instance;
    }

    /**
     * Returns null for a serial number that was never put.
     */
    public SensorDevice getSensor(String serialNumber) {
        return sensors.get(serialNumber);
    }

    /**
     * A second put with the same serial number replaces the earlier device.
     */
    public void putSensor(String serialNumber, SensorDevice sensorDevice) {
        sensors.put(serialNumber, sensorDevice);
    }
}
