/*
 * Holds the six arguments the device setup confirm screen receives through navigation and rebuilds
 * them from a Bundle. fromBundle reads each key on its own: an absent key falls back to the same
 * default the constructor declares, so a Bundle with none of the keys yields an all-default
 * instance. A string key that is present must carry a non-null value, or reading fails with
 * IllegalArgumentException instead of falling back to an empty string.
 */
package com.braravio.smartweather.presentation.setup

import android.os.Bundle
import androidx.navigation.NavArgs

data class DeviceSetupConfirmFragmentArgs(
    val locationId: Int = 0,
    val hubSerial: String = "",
    val forSettings: Boolean = false,
    val forReplaceDevice: Boolean = false,
    val deviceToReplaceId: Int = 0,
    val deviceToReplaceSerial: String = ""
): NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DeviceSetupConfirmFragmentArgs {
            // The class loader is set before any read so values stored in the Bundle are read back
            // with this app's classes.
            bundle.setClassLoader(DeviceSetupConfirmFragmentArgs::class.java.classLoader)
            val __locationId : Int
            // For Int and Boolean keys the fallback matches what Bundle itself returns for a
            // missing key, so an absent key and a stored 0 or false give the same result.
            if (bundle.containsKey("location_id")) {
                __locationId = bundle.getInt("location_id")
            } else {
                __locationId = 0
            }
            val __hubSerial : String?
            if (bundle.containsKey("hub_serial")) {
                __hubSerial = bundle.getString("hub_serial")
                // A key that is present but was stored with a null string is rejected here, not
                // replaced by "".
                if (__hubSerial == null) {
                    throw IllegalArgumentException("Argument \"hub_serial\" is marked as non-null but was passed a null value.")
                }
            } else {
                __hubSerial = ""
            }
            val __forSettings : Boolean
            if (bundle.containsKey("for_settings")) {
                __forSettings = bundle.getBoolean("for_settings")
            } else {
                __forSettings = false
            }
            val __forReplaceDevice : Boolean
            if (bundle.containsKey("for_replace_device")) {
                __forReplaceDevice = bundle.getBoolean("for_replace_device")
            } else {
                __forReplaceDevice = false
            }
            val __deviceToReplaceId : Int
            if (bundle.containsKey("device_to_replace_id")) {
                __deviceToReplaceId = bundle.getInt("device_to_replace_id")
            } else {
                __deviceToReplaceId = 0
            }
            val __deviceToReplaceSerial : String?
            if (bundle.containsKey("device_to_replace_serial")) {
                __deviceToReplaceSerial = bundle.getString("device_to_replace_serial")
                if (__deviceToReplaceSerial == null) {
                    throw IllegalArgumentException("Argument \"device_to_replace_serial\" is marked as non-null but was passed a null value.")
                }
            } else {
                __deviceToReplaceSerial = ""
            }
            // Arguments are positional and follow the constructor order, so reordering the
            // constructor could silently swap the two Int or two Boolean values.
            return DeviceSetupConfirmFragmentArgs(__locationId, __hubSerial, __forSettings,
                    __forReplaceDevice, __deviceToReplaceId, __deviceToReplaceSerial)
        }
    }
}
