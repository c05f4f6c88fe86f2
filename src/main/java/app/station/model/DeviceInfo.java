package app.station.model;

import w4.c_2;

/**
 * One entry of the device list held by StationInfo.
 */
public class DeviceInfo {

    @c_2("device_id") public int deviceId;
    @c_2("state") public String state;
    @c_2("serial_number") public String serialNumber;
    @c_2("sensor_status") public int sensorStatus;

}
