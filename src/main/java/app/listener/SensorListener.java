/*
 * Single-method callback that receives a StationDevice as a station record.
 */
package app.listener;

import app.device.StationDevice;

public interface SensorListener {
    void onStationRecord(StationDevice device);
}
