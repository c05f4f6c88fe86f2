/*
 * Holds the arguments for the device-added setup screen and rebuilds them from a navigation
 * Bundle. Any absent key falls back to the constructor default, so an empty Bundle yields two
 * empty strings, false and 0.
 */
package com.braravio.smartweather.presentation.setup

import android.os.Bundle
import androidx.navigation.NavArgs

data class DeviceSetupAddedArgs(
    val hubSerial: String = "",
    val forSettings: Boolean = false,
    val locationId: Int = 0,
    val deviceName: String = "",
) : NavArgs {
    override fun toString(): String =
        "DeviceSetupAddedFragmentArgs(hubSerial=" + hubSerial + ", forSettings=" + forSettings +
            ", locationId=" + locationId + ", deviceName=" + deviceName + ")"

    public companion object ArgsFactory {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): DeviceSetupAddedArgs {
            var locationId: Int = 0
            var deviceName: String = ""
            // Sets the class loader before any value is read, so the Bundle unparcels with this
            // app's classes.
            bundle.classLoader = DeviceSetupAddedArgs::class.java.classLoader
            var hubSerial: String = ""
            // A present key that holds null throws IllegalArgumentException instead of defaulting;
            // only a missing key gives the empty string.
            if (bundle.containsKey("hub_serial")) {
                hubSerial = bundle.getString("hub_serial") ?: throw
                        IllegalArgumentException("Argument \"hub_serial\" is marked as non-null but was passed a null value.")
            }
            var forSettings: Boolean = false
            if (bundle.containsKey("for_settings")) {
                forSettings = bundle.getBoolean("for_settings")
            }
            // Only the key's presence is checked here; getInt returns 0 if the key holds a value
            // of another type.
            if (bundle.containsKey("location_id")) {
                locationId = bundle.getInt("location_id")
            }
            if (bundle.containsKey("device_name")) {
                deviceName = bundle.getString("device_name") ?: throw
                        IllegalArgumentException("Argument \"device_name\" is marked as non-null but was passed a null value.")
            }
            return DeviceSetupAddedArgs(hubSerial, forSettings, locationId, deviceName)
        }
    }
}
