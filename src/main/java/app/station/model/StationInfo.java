/*
 * Gson-mapped station response holding its status, devices, firmware revision and state. The
 * fields are package-private and are read through the getters.
 */
package app.station.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class StationInfo {

    @SerializedName("status") DeviceStatus status;
    @SerializedName("devices") List<DeviceInfo> devices;
    @SerializedName("firmware_revision") String firmwareRevision;
    @SerializedName("state") String state;

    /**
     * Returns the deserialized list itself; it is null when the JSON has no devices key.
     */
    public List<DeviceInfo> getDevices() {
        return devices;
    }

    public String getFirmwareRevision() {
        return firmwareRevision;
    }

    public String getState() {
        return state;
    }

    public DeviceStatus getStatus() {
        return status;
    }
}
