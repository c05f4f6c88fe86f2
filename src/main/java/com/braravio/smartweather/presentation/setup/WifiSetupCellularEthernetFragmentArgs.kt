/*
 * Holds the hub serial passed to the cellular/Ethernet Wi-Fi setup screen and reads it back from a
 * navigation Bundle.
 */
package com.braravio.smartweather.presentation.setup

import android.os.Bundle
import androidx.navigation.NavArgs

data class WifiSetupCellularEthernetFragmentArgs(
    val hubSerial: String = ""
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WifiSetupCellularEthernetFragmentArgs {
            bundle.classLoader = WifiSetupCellularEthernetFragmentArgs::class.java.classLoader
            return WifiSetupCellularEthernetFragmentArgs(
                if (bundle.containsKey("hub_serial")) {
                    // A Bundle without "hub_serial" gives an empty string. A key that is present
                    // with a null value throws IllegalArgumentException instead of falling back.
                    bundle.getString("hub_serial") ?:
                            throw IllegalArgumentException("Argument \"hub_serial\" is marked as non-null but was passed a null value.")
                } else {
                    ""
                }
            )
        }
    }
}
