/*
 * Supplies the two navigation actions that leave the cellular Wi-Fi setup screen. One carries only
 * an action id. The other passes the hub serial to the Wi-Fi setup start screen under the key
 * "hub_serial". Instances come only from the companion's factory functions.
 */
package com.braravio.smartweather.presentation.setup

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.braravio.smartweather.R

public class ActionWifiSetupCellularDirections private constructor() {
  private data class ActionWifiSetupCellularFragmentToWifiSetupStartFragment(
    public val hubSerial: String = ""
  ) : NavDirections {
    public override val actionId: Int = R.id.action_wifiSetupCellularFragment_to_wifiSetupStartFragment

    /**
     * Rebuilt on each read, so the serial always reflects this immutable instance.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("hub_serial", this.hubSerial)
        return result
      }
  }

  public companion object ActionWifiSetupCellularDirectionsFactory {
    public fun actionWithoutArguments(): NavDirections =
        ActionOnlyNavDirections(R.id.action_wifiSetupCellularFragment_without_arguments)

    public fun actionToWifiSetupStartFragment(hubSerial: String): NavDirections =
        ActionWifiSetupCellularFragmentToWifiSetupStartFragment(hubSerial)
  }
}
