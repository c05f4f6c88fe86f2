package app.weather;

import android.content.Context;

import app.station.manager.StationManager;

/**
 * Checks made before a device is added to a station.
 */
public final class DeviceChecks {

    private DeviceChecks() {
    }

    /**
     * A station holds one device of each kind (Air, Sky, Tempest), as the add-device chooser
     * treats them; another can be added while one kind is still missing.
     */
    public static boolean canAddDevice(Context context, int locationId) {
        StationManager store = StationManager.getInstance(context);
        return !(store.hasDeviceOfType(locationId, "AR")
                && store.hasDeviceOfType(locationId, "SK")
                && store.hasDeviceOfType(locationId, "ST"));
    }

    /** True when a hub is registered at the station. */
    public static boolean locationHasHub(Context context, int locationId) {
        return StationManager.getInstance(context).getHubSerialForLocation(locationId) != null;
    }
}
