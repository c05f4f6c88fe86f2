/*
 * Pairs a wind sample and a wind detail for one station and channel, then merges them with a third
 * message into a StationDevice. The two halves can arrive in either order. Storing one half with
 * different ids drops the other held half. Every build call clears both halves, whether it
 * succeeds or not.
 */
package app.weather;

import app.device.StationDevice;

public class RapidWindState {

    /**
     * True once the matching setter has run, and reset by a mismatch or by any buildRapidWind
     * call.
     */
    private boolean hasWindSample;
    private boolean hasWindDetail;
    private int stationId;
    private int channel;
    private int sampleTime;
    private float speed;
    private int dirCode;
    private float gust;
    private float temperature;
    private int detailDirection;
    private float detailGust;
    private float detailTemperature;
    private int detailPressure;

    public void setWindSample(int station, int chan, int time, float speedValue, float gustValue, int dir) {
        // A held detail for other ids is dropped, so the ids stored next describe both halves.
        if (hasWindDetail && (station != stationId || chan != channel)) {
            hasWindDetail = false;
        }
        hasWindSample = true;
        stationId = station;
        channel = chan;
        sampleTime = time;
        speed = speedValue;
        gust = gustValue;
        dirCode = dir;
    }

    /**
     * Like setWindSample, this drops a held part of another station or channel, so the ids checked
     * later belong to both parts.
     */
    public void setWindDetail(int station, int chan, float temperatureValue, int direction, float gustValue, float temperatureC, int humidity, int pressureValue) {
        if (hasWindSample && (station != stationId || chan != channel)) {
            hasWindSample = false;
        }
        hasWindDetail = true;
        stationId = station;
        channel = chan;
        temperature = temperatureValue;
        detailDirection = direction;
        detailGust = gustValue;
        detailTemperature = temperatureC;
        detailPressure = pressureValue;
    }

    public StationDevice buildRapidWind(int station, int chan, float windSpeed, int windGust, float temperatureValue, int windDir, int humidity) {
        // A failed build also clears the halves, so both store calls must repeat before the next
        // attempt.
        if (!hasWindSample || !hasWindDetail) {
            hasWindSample = false;
            hasWindDetail = false;
            return null;
        }
        // For example, halves stored for station 7, channel 2 and a build for station 7, channel 3
        // returns null and discards both halves.
        if (station != stationId || chan != channel) {
            hasWindSample = false;
            hasWindDetail = false;
            return null;
        }

        // Arguments mix the build call's values with stored ones; the stored temperature field
        // holds setWindDetail's third argument, and the last two floats are fixed at 0.
        StationDevice device = new StationDevice("", "ST",
                chan, windSpeed,
                windGust, temperatureValue,
                windDir, humidity,
                sampleTime, speed,
                gust, temperature,
                detailDirection, detailGust,
                detailTemperature, dirCode,
                0.0F, 0.0F);

        // The station id is stored as the serial number; the channel goes into the constructor.
        device.setSerialNumber(String.valueOf(station));
        hasWindSample = false;
        hasWindDetail = false;
        return device;
    }
}
