package app.station.model;

import java.util.List;

import w4.c_2;

/**
 * Holds a station's status, devices, firmware revision and state. Each getter returns its field as
 * stored, which is null if it was never set.
 */
public class StationInfo {

    @c_2("status") DeviceStatus status;
    @c_2("devices") List<DeviceInfo> devices;
    @c_2("firmware_revision") String firmwareRevision;
    @c_2("state") String state;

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
