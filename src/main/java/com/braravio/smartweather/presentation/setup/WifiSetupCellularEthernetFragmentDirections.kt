/*
 * Builds navigation actions from the cellular/Ethernet Wi-Fi setup screen to the Wi-Fi setup start
 * screen. One carries no arguments; the other packs the hub serial under the same "hub_serial" key
 * that WifiSetupCellularEthernetFragmentArgs reads.
 */
package com.braravio.smartweather.presentation.setup

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.braravio.smartweather.R

class WifiSetupCellularEthernetFragmentDirections {
    /**
     * This class is private, so callers obtain it only as a NavDirections from
     * actionToWifiSetupStartWithHubSerial.
     */
    private data class ActionWifiSetupCellularAndEthernetFragmentToWifiSetupStartFragment(
        private val hubSerial: String = ""
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.action_wifiSetupCellularAndEthernetFragment_to_wifiSetupStartFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The serial is always written, even when it is empty, so the destination always
                // receives the key.
                result.putString("hub_serial", this.hubSerial)
                return result
            }
    }

    companion object {
        /**
         * Uses a different action id from the hub-serial variant and carries an empty argument
         * Bundle.
         */
        fun actionToWifiSetupStart(): NavDirections =
            ActionOnlyNavDirections(R.id.action_wifiSetupCellularAndEthernetFragment_to_wifiSetupStartFragment_afterongoboard)

        fun actionToWifiSetupStartWithHubSerial(hubSerial: String): NavDirections =
            ActionWifiSetupCellularAndEthernetFragmentToWifiSetupStartFragment(
                hubSerial)
    }
}
