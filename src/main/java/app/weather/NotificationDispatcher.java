/*
 * Routes BLE notification byte arrays from two streams by their first byte, to ByteDecoder or
 * WifiScanParser, then to whichever listener is registered for that kind of result. Every listener
 * is optional and set through a setter. A null listener means the result is only logged or
 * dropped. HistoryLabel listeners sit in a list and each receives device info. The decoder and
 * parser keep partial data between calls, so notifications must reach the same instance in order:
 * type 22 before 23, 82 and 83 before 84, and Wi-Fi 2, then any 3s, then 4.
 */
package app.weather;

import app.listener.HistoryLabel;
import app.listener.ProgressCallback;
import app.listener.RapidWindListener;
import app.listener.RecordListener;
import app.listener.SensorListener;
import app.listener.SensorValueListener;
import app.listener.WeatherListener;
import app.listener.WifiScanListener;
import app.listener.WindListener;

import app.ble.HistoryRow;
import app.device.HubDevice;
import app.device.SensorDevice;
import app.device.SensorStats;
import app.device.StationDevice;
import app.device.WindRecord;

import logging.Logger2;

import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Generic BLE weather data parser
 *
 */
public class NotificationDispatcher {

    /**
     * Each typed listener stays null until its setter runs; the handlers check for null before
     * calling, except where noted.
     */
    private WeatherListener weatherListener;
    private WindListener windListener;
    private WifiScanListener wifiListener;
    private RecordListener recordListener;
    private RapidWindListener rapidWindListener;
    private ProgressCallback firmwareListener;
    private SensorListener sensorListener;
    private SensorValueListener sensorValueListener;
    /**
     * An ArrayList, so a listener added twice is called twice, and removeListener removes one
     * occurrence.
     */
    private List<HistoryLabel> listeners;

    private void notifyListeners(String str, HistoryRow historyRow) {
        for (HistoryLabel historyLabel : listeners) {
            historyLabel.onDeviceInfo(str, historyRow);
        }
    }

    /**
     * Status 1 and 3 pass the value through onFirmwareStatus, 2 calls onFirmwareUpdating, and any
     * other value goes to onOtherFirmwareStatus.
     */
    private void dispatchFirmwareStatus(int status) {

        if(firmwareListener == null) return;

        switch (status) {
            case 1:
                firmwareListener.onFirmwareStatus(status);
                break;
            case 2:
                firmwareListener.onFirmwareUpdating();
                break;
            case 3:
                firmwareListener.onFirmwareStatus(status);
                break;
            default:
                firmwareListener.onOtherFirmwareStatus(status);
                break;
        }
    }

    /**
     * One shared decoder, so the halves stored by types 22, 82 and 83 stay available for later
     * notifications.
     */
    private ByteDecoder decoder;
    private WifiScanParser wifiScanParser;

    public NotificationDispatcher() {
        decoder = new ByteDecoder();
        wifiScanParser = new WifiScanParser();
        listeners = new ArrayList<>();
    }

    public void addListener(HistoryLabel historyLabel) {
        listeners.add(historyLabel);
    }

    public void removeListener(HistoryLabel historyLabel) {
        listeners.remove(historyLabel);
    }

    public void setWeatherListener(WeatherListener weatherListener) {
        this.weatherListener = weatherListener;
    }

    public void setFirmwareListener(ProgressCallback listener) {
        firmwareListener = listener;
    }

    public void setRapidWindListener(RapidWindListener listener) {
        rapidWindListener = listener;
    }

    public void setRecordListener(RecordListener recordListener) {
        this.recordListener = recordListener;
    }

    public void setSensorListener(SensorListener sensorListener) {
        this.sensorListener = sensorListener;
    }

    public void setSensorValueListener(SensorValueListener sensorValueListener) {
        this.sensorValueListener = sensorValueListener;
    }

    public void setWindListener(WindListener windListener) {
        this.windListener = windListener;
    }

    public void setWifiListener(WifiScanListener listener) {
        wifiListener = listener;
    }

    public void onWifiNotification(BluetoothDevice device, byte[] notificationValue) {
        // Guards against null or empty input before byte 0 is read.
        if (notificationValue == null || device == null || notificationValue.length == 0) return;

        // The & 0xff mask keeps type values above 127 positive.
        int callbackType = notificationValue[0] & 0xff;
        Logger2.info("Wifi notification received: " + device.getName()
                + "|" + callbackType);

        switch (callbackType) {
            case 2:
                // Bytes 1 to 3 hold the signal and the name length, so at least 4 bytes are
                // required.
                if (notificationValue.length < 4) break;
                wifiScanParser.startScanRecord(notificationValue);
                Logger2.info("Wifi scan record");
                break;

            case 3:
                // No length check; appendScanRecord ignores input until a type 2 record has
                // started a name.
                wifiScanParser.appendScanRecord(notificationValue);
                Logger2.info("Wifi scan continuation");
                break;

            case 4:
                // no payload; report the collected scan results
                Map<String, Short> results = wifiScanParser.getScanResults();
                if (wifiListener != null) {
                    wifiListener.onScanResults(results);
                }
                // getScanResults returns the parser's own map, so this clear also empties the map
                // the listener just received; a listener that keeps results must copy them inside
                // onScanResults.
                wifiScanParser.clearScanResults();
                Logger2.info("Scan complete");
                break;

            case 1:
                // parseWifiStatus reads bytes 1 to 4.
                if (notificationValue.length < 5) break;
                int value = wifiScanParser.parseWifiStatus(notificationValue);
                if (wifiListener != null) {
                    wifiListener.onWifiStatus(value);
                }
                Logger2.info("Wifi status: %d", value);
                break;

            case 5:
                // Single status byte at index 1.
                if (notificationValue.length < 2) break;
                int progress = wifiScanParser.parseFirmwareProgress(notificationValue);
                if (firmwareListener != null) {
                    firmwareListener.onFirmwareProgress(progress);
                }
                Logger2.info("Firmware progress: %d", progress);
                break;

            case 6:
                if (notificationValue.length < 2) break;
                int firmwareStatus = wifiScanParser.parseFirmwareStatus(notificationValue);
                dispatchFirmwareStatus(firmwareStatus);
                Logger2.info("Firmware status: %d", firmwareStatus);
                break;

            case 7:
                if (notificationValue.length < 2) break;
                int apiStatus = wifiScanParser.parseApiStatus(notificationValue);
                // Values other than 0 and 1 are not logged.
                if (apiStatus == 0) {
                    Logger2.info("Api notification: Successfully contacted api");
                } else if (apiStatus == 1) {
                    Logger2.info("Api notification: Unable to contact api");
                }

                break;
        }
    }

    public void onDataNotification(BluetoothDevice device, byte[] notificationValue) {
        if (notificationValue == null || device == null || notificationValue.length == 0) return;
        // Type values with no case fall through the switch and are only logged.
        int callbackType = notificationValue[0] & 0xff;
        Logger2.info("Data notification received: " + device.getName()
                + "|" + callbackType);

        switch (callbackType) {
            case 0:
                // The big-endian timestamp occupies bytes 1 to 4.
                if (notificationValue.length < 5) break;
                ByteDecoder decoder2 = new ByteDecoder();
                int timestamp = decoder2.parseTimestamp(notificationValue);
                break;

            case 26:
                // parseDeviceInfo reads up to index 18.
                if (notificationValue.length < 19) break;
                HistoryRow historyRow = decoder.parseDeviceInfo(notificationValue);
                notifyListeners(device.getName(), historyRow);
                break;

            case 21:
                if (notificationValue.length < 15) break;
                SensorDevice airReportDevice = decoder.parseAirReport(notificationValue);
                if (weatherListener != null)
                    weatherListener.onAirReport(airReportDevice);
                break;

            case 22:
                // No length check for type 22; a short array throws inside the decoder and is
                // logged here.
                try {
                    decoder.storeFirstRecord(notificationValue);
                } catch (Exception e) {
                    Logger2.error(e);
                }
                break;

            case 23:
                try {
                    HubDevice accurateStationDevice = decoder.buildRecord(notificationValue);
                    // buildRecord returns null when no type 22 record with the same ids is
                    // pending; recordListener is called without a null check, and any exception
                    // lands in the catch below.
                    if (accurateStationDevice != null) {
                        recordListener.onRecord(accurateStationDevice);
                    }
                } catch (Exception e) {
                    Logger2.error(e);
                }
                break;

            case 24:
                // parseRapidWind reads up to index 10.
                if (notificationValue.length < 11) break;
                SensorStats stats = decoder.parseRapidWind(notificationValue);
                Logger2.debug("ble debug | rapid wind id: %s", stats.getId());
                Logger2.debug("ble debug | rapid wind: %s", stats.getSpeed());
                Logger2.debug("ble debug | rapid wind dir: %s", stats.getDirection());
                if (rapidWindListener != null)
                    rapidWindListener.onRapidWind(stats);
                break;

            case 32:
                if (notificationValue.length < 5) break;
                // Bytes 1 to 4 form a bitmask that is turned into sensor names.
                int flags = decoder.parseCounter(notificationValue);
                List<String> flagList = decoder.flagsToSensorNames(flags);
                break;

            case 51:
                // parseIdRecord reads up to index 7.
                if (notificationValue.length < 8) break;
                WindRecord record = decoder.parseIdRecord(notificationValue);
                if (windListener != null)
                    windListener.onWind(record.getId(), record.getByteValue(), record.getHardwareId());
                break;

            case 80:
                if(notificationValue.length > 1)
                    decoder.parseStringPayload(notificationValue);
                break;

            case 82:
                // storeRapidWindSample reads up to index 18.
                if (notificationValue.length < 19) break;
                decoder.storeRapidWindSample(notificationValue);
                break;

            case 83:
                // storeWindSample reads up to index 17.
                if (notificationValue.length < 18) break;
                decoder.storeWindSample(notificationValue);
                break;

            case 84:
                if (notificationValue.length < 18) break;
                StationDevice stationDevice = decoder.buildRapidWindRecord(notificationValue);
                // Null when either stored half is missing or its ids differ; both halves are
                // cleared in either case.
                if (stationDevice != null) {
                    if (sensorListener != null) {
                        sensorListener.onStationRecord(stationDevice);
                    }
                }
                break;
        }


    }
}
