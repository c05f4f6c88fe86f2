package bluetooth

import android.content.Context
import android.preference.PreferenceManager

/**
 * Remembers that Bluetooth setup has been completed on this device.
 */
object BluetoothHelper {

    const val KEY_BLUETOOTH_SETUP_COMPLETE = "bluetooth_setup_complete"

    /**
     * Records the completed Bluetooth setup in the default preferences. Without a context, nothing
     * is stored.
     */
    @JvmStatic
    fun onSetupComplete(context: Context?) {
        context ?: return
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putBoolean(KEY_BLUETOOTH_SETUP_COMPLETE, true)
            .apply()
    }

}
