/*
 * Creates the four navigation actions out of the device-added screen. They lead to different Wi-Fi
 * setup destinations (cellular and ethernet, cellular only, start, ethernet only), and each
 * carries only the hub serial. All four share one shape: a fixed action id, a Bundle with the
 * single hub_serial key built on each read, and a toString naming the action. The caller picks the
 * destination by which factory method it calls, not by passing a flag.
 */
package com.braravio.smartweather.presentation.setup

import android.os.Bundle
import androidx.navigation.NavDirections
import com.braravio.smartweather.R

class DeviceSetupAddedDirections private constructor() {
    /**
     * As data classes, two actions with the same serial compare equal and have the same hash code.
     */
    private data class CellularAndEthernetAction(
        val hubSerial: String = "",
    ) : NavDirections {
        override val actionId: Int
        get() = R.id.action_deviceSetupAddedFragment_to_wifiSetupCellularAndEthernetFragment

        /**
         * The receiving fragment must read the serial under the hub_serial key; any other key
         * would leave it at its default.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("hub_serial", this.hubSerial)
                return result
            }

        override fun toString(): String =
            "ActionDeviceSetupAddedFragmentToWifiSetupCellularAndEthernetFragment(hubSerial=" + hubSerial + ")"
    }

    private data class CellularAction(
        val hubSerial: String = "",
    ) : NavDirections {
        override val actionId: Int
        get() = R.id.action_deviceSetupAddedFragment_to_wifiSetupCellularFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("hub_serial", this.hubSerial)
                return result
            }

        override fun toString(): String =
            "ActionDeviceSetupAddedFragmentToWifiSetupCellularFragment(hubSerial=" + hubSerial + ")"
    }

    private data class StartAction(
        val hubSerial: String = "",
    ) : NavDirections {
        override val actionId: Int
        get() = R.id.action_deviceSetupAddedFragment_to_wifiSetupStartFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("hub_serial", this.hubSerial)
                return result
            }

        override fun toString(): String =
            "ActionDeviceSetupAddedFragmentToWifiSetupStartFragment(hubSerial=" + hubSerial + ")"
    }

    private data class EthernetAction(
        val hubSerial: String = "",
    ) : NavDirections {
        override val actionId: Int
        get() = R.id.action_deviceSetupAddedFragment_to_wifiSetupEthernetFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("hub_serial", this.hubSerial)
                return result
            }

        override fun toString(): String =
            "ActionDeviceSetupAddedFragmentToWifiSetupEthernetFragment(hubSerial=" + hubSerial + ")"
    }

    /**
     * Each method wraps the serial unchanged, so an empty string is passed through with no check.
     */
    companion object Factory {
        public fun cellularAndEthernetAction(hubSerial: String): NavDirections =
                CellularAndEthernetAction(hubSerial)

        public fun cellularAction(hubSerial: String): NavDirections = CellularAction(hubSerial)

        public fun startAction(hubSerial: String): NavDirections = StartAction(hubSerial)

        public fun ethernetAction(hubSerial: String): NavDirections = EthernetAction(hubSerial)
    }
}
