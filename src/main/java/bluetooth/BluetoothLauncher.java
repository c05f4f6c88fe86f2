package bluetooth;

import android.content.Context;

import app.ble.DeviceManager;
import app.station.manager.StationManager;

/**
 * Starts listening to the user's hubs over Bluetooth once location access is granted: the scan
 * looks for the hub serial numbers stored on this device.
 */
public final class BluetoothLauncher {
   private BluetoothLauncher() {
   }

   public static void start(Context context) {
      DeviceManager manager = DeviceManager.INSTANCE;
      manager.setSerials(StationManager.getInstance(context).getHubSerials());
      manager.startScan(context);
   }
}
