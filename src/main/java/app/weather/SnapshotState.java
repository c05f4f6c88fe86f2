/*
 * Holds one pending record from setSnapshot until buildSnapshot receives the same two ids, then
 * merges both into a HubDevice and clears the pending flag. A new setSnapshot overwrites any
 * record not yet used.
 */
package app.weather;

import app.device.HubDevice;

public class SnapshotState {

    private boolean pending;
    private int firstId;
    private int secondId;
    private int kind;
    private float rain;
    private int windDir;
    private float pressure;

    public void setSnapshot(int first, int second, int typeValue, float rainValue, float pressureValue, int windDirValue) {
        pending = true;
        firstId = first;
        secondId = second;
        kind = typeValue;
        rain = rainValue;
        pressure = pressureValue;
        windDir = windDirValue;
    }

    public HubDevice buildSnapshot(int first, int second, float tempC, int humidity, float pressureReading, float windMs, int windDirReading) {
        if (!pending) return null;
        // A mismatch returns null but keeps the record pending, so a later build with matching ids
        // still succeeds.
        if (first != firstId || second != secondId) return null;

        HubDevice device = new HubDevice("", "SK",
                secondId, kind, rain,
                pressure, tempC, humidity,
                pressureReading, windMs, windDir,
                0.0F, 0.0F);

        // The first id becomes the firmware string; only the second id goes into the constructor.
        device.setFirmware(String.valueOf(first));
        pending = false;
        return device;
    }
}
