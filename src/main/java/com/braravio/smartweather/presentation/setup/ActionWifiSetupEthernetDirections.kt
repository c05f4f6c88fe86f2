/*
 * Supplies the two navigation actions that leave the Ethernet Wi-Fi setup screen: a bare action
 * id, or a move to the Wi-Fi setup start screen carrying the hub serial under "hub_serial". The
 * private constructors leave the companion's two functions as the only entry points.
 */
package com.braravio.smartweather.presentation.setup

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.braravio.smartweather.R

public class ActionWifiSetupEthernetDirections private constructor() {
  private data class ActionWifiSetupEthernetFragmentToWifiSetupStartFragment(
    public val hubSerial: String = ""
  ) : NavDirections {
    public override val actionId: Int = R.id.action_wifiSetupEthernetFragment_to_wifiSetupStartFragment

    /**
     * Each access returns a new Bundle holding only the serial.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("hub_serial", this.hubSerial)
        return result
      }
  }

  public companion object ActionWifiSetupEthernetDirectionsFactory {
    public fun actionWithoutArguments(): NavDirections =
        ActionOnlyNavDirections(R.id.action_wifiSetupEthernetFragment_without_arguments)

    public fun actionToWifiSetupStartFragment(hubSerial: String): NavDirections =
        ActionWifiSetupEthernetFragmentToWifiSetupStartFragment(hubSerial)
  }
}
