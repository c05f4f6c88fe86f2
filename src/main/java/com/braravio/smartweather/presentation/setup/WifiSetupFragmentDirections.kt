/*
 * Builds the routes out of the Wi-Fi setup start screen. One action takes no arguments, and two
 * pass the hub serial under "hub_serial".
 */
package com.braravio.smartweather.presentation.setup

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.braravio.smartweather.R

class WifiSetupFragmentDirections private constructor() {
    /**
     * hubSerial has an empty-string default only at this level; the companion factories require
     * callers to pass it.
     */
    private data class ToWifiSetupListAction(
        private val hubSerial: String = ""
    ) : NavDirections {
        override val actionId: Int = R.id.action_wifiSetupStartFragment_to_wifiSetupListFragment

        /**
         * A new Bundle is built on every read. The list and manual routes both use the
         * "hub_serial" key name, which HubSetupLocationFragmentArgs and HubSetupNameFragmentArgs
         * also read.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("hub_serial", this.hubSerial)
                return result
            }
    }

    private data class ToWifiSetupManualAction(
        private val hubSerial: String = ""
    ) : NavDirections {
        override val actionId: Int = R.id.action_wifiSetupStartFragment_to_wifiSetupManualFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("hub_serial", this.hubSerial)
                return result
            }
    }

    companion object {
        fun toWifiSetupStart(): NavDirections = ActionOnlyNavDirections(
            R.id.action_start_wifi_setup_fragment
        )

        fun toWifiSetupList(hubSerial: String): NavDirections = ToWifiSetupListAction(hubSerial)

        fun toWifiSetupManual(hubSerial: String): NavDirections = ToWifiSetupManualAction(hubSerial)
    }
}
