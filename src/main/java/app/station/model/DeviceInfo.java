/*
 * Gson-mapped record for one device in a station response, read from device_id, state,
 * serial_number and sensor_status.
 */
package app.station.model;

import com.google.gson.annotations.SerializedName;

public class DeviceInfo {

    @SerializedName("device_id") public int deviceId;
    @SerializedName("state") public String state;
    @SerializedName("serial_number") public String serialNumber;
    @SerializedName("sensor_status") public int sensorStatus;

}
