/*
 * Builds the navigation actions that leave the device setup confirm screen, one toward the device
 * added screen and one toward the not-found screen. Each companion function wraps its parameters
 * in a private NavDirections whose arguments getter packs them into a Bundle under snake_case
 * keys. The destination must read the same key names. The private constructor leaves the companion
 * functions as the only way in.
 */
package com.braravio.smartweather.presentation.setup

import android.os.Bundle
import androidx.navigation.NavDirections
import com.braravio.smartweather.R

class DeviceSetupDirections private constructor() {
  companion object {
    public fun actionToDeviceSetupAddedFragment(
        hubSerial: String = "",
        forSettings: Boolean = false,
        locationId: Int = 0,
        deviceName: String = "",
    ): NavDirections = ActionDeviceSetupConfirmFragmentToDeviceSetupAddedFragment(hubSerial, forSettings,
        locationId, deviceName)

    public fun actionToDeviceSetupNotFoundFragment(failCount: Int = 0, forSettings: Boolean =
        false): NavDirections = ActionDeviceSetupConfirmFragmentToDeviceSetupNotFoundFragment(failCount,
        forSettings)
  }

  private data class ActionDeviceSetupConfirmFragmentToDeviceSetupAddedFragment(
    public val hubSerial: String = "",
    public val forSettings: Boolean = false,
    public val locationId: Int = 0,
    public val deviceName: String = "",
  ) : NavDirections {
    /**
     * Navigating with this ID only works from a destination that defines this action in the
     * navigation graph.
     */
    override val actionId: Int = R.id.action_deviceSetupConfirmFragment_to_deviceSetupAddedFragment

    override val arguments: Bundle
      get() {
        // A new Bundle is built on every read, so a caller that changes it does not affect this
        // object.
        val result = Bundle()
        result.putString("hub_serial", this.hubSerial)
        result.putBoolean("for_settings", this.forSettings)
        result.putInt("location_id", this.locationId)
        result.putString("device_name", this.deviceName)
        return result
      }
  }

  private data class ActionDeviceSetupConfirmFragmentToDeviceSetupNotFoundFragment(
    public val failCount: Int = 0,
    public val forSettings: Boolean = false,
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_deviceSetupConfirmFragment_to_deviceSetupNotFoundFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // "fail_count" is read by the not-found screen to choose which help button gets a label.
        result.putInt("fail_count", this.failCount)
        result.putBoolean("for_settings", this.forSettings)
        return result
      }
  }
}
