/*
 * Builds navigation directions from the Wi-Fi setup list: three argument-free actions, and one
 * that carries a hub serial to manual Wi-Fi setup. The serial travels in a Bundle under
 * "hub_serial", the same key that WifiSetupListFragmentArgs reads.
 */
package com.braravio.smartweather.presentation.setup

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.braravio.smartweather.R

public class WifiSetupListDirections private constructor() {
  /**
   * Being private, this class can only be obtained through toManualSetup, and being a data class,
   * two instances are equal when their serials match.
   */
  private data class ActionWifiSetupListFragmentToWifiSetupManualFragment(
    private val hubSerial: String = "",
  ) : NavDirections {
    public override val actionId: Int = R.id.to_wifi_setup_manual

    public override val arguments: Bundle
      get() {
        // A new Bundle is built on every read, so changing one returned Bundle never affects the
        // action.
        val result = Bundle()
        result.putString("hub_serial", this.hubSerial)
        return result
      }
  }

  public companion object {
    public fun toManualSetupDefault(): NavDirections = ActionOnlyNavDirections(R.id.to_manual_setup_default)

    public fun toManualSetup(hubSerial: String): NavDirections = ActionWifiSetupListFragmentToWifiSetupManualFragment(hubSerial)

    public fun toLearnMore(): NavDirections = ActionOnlyNavDirections(R.id.to_learn_more)

    public fun toBluetoothRetry(): NavDirections = ActionOnlyNavDirections(R.id.to_bluetooth_retry)
  }
}
