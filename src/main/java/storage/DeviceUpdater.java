/*
 * Copies a device's settings into the store through StationManager.saveDeviceMetadata. The device
 * is read when update runs, so edits made after construction are saved too.
 */
package storage;

import android.content.Context;

import app.station.manager.StationManager;
import model.Device2;

/**
 * Writes a device's settings into the local store.
 */
public class DeviceUpdater {
    private final Context context;
    private final Device2 device;

    public DeviceUpdater(Context context, Device2 device) {
        this.context = context;
        this.device = device;
    }

    public void update() {
        StationManager.getInstance(context).saveDeviceMetadata(device.getDeviceId(), device.getAgl(),
                device.getEnvironment(), device.getName(), device.getWifiNetworkName(),
                device.getHardwareRevision(), device.getFirmwareRevision(), device.isShowPrecipFinal());
    }
}
