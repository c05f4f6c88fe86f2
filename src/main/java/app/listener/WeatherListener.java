/*
 * Single-method callback that receives a SensorDevice as an air report.
 */
package app.listener;

import app.device.SensorDevice;

public interface WeatherListener {
    void onAirReport(SensorDevice device);
}
