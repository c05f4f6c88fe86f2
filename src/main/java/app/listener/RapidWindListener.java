/*
 * Single-method callback that receives a SensorStats object as rapid wind.
 */
package app.listener;

import app.device.SensorStats;

public interface RapidWindListener {
    void onRapidWind(SensorStats stats);
}
