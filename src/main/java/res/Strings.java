package res;

import com.braravio.smartweather.R;

/**
 * The string resources StationManager shows in its messages and dialogs.
 */
public final class Strings {
   public static final int requestFailed = R.string.request_failed;
   public static final int locationNotSet = R.string.location_not_set;
   public static final int ok = R.string.ok;
   public static final int bluetoothDisabledTitle = R.string.bluetooth_disabled_title;
   public static final int bluetoothDisabledMessage = R.string.bluetooth_disabled_message;

   private Strings() {
   }
}
