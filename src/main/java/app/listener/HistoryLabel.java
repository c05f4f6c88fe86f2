package app.listener;

import app.ble.HistoryRow;

/**
 * Told of each device-info report a hub sends; hubSerial is the reporting hub's name.
 */
public interface HistoryLabel {
    void onDeviceInfo(String hubSerial, HistoryRow row);
}
