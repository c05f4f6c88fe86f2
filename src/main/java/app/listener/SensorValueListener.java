package app.listener;

import ble.SensorValue;

/**
 * Receives the latest single sensor value a device reported over Bluetooth.
 */
public interface SensorValueListener {
    void onSensorValue(String serial, SensorValue value);
}
