/*
 * Builds the navigation directions from the device replace list screen to the hub power setup
 * screen. The outer constructor and the data class are both private, so the companion's factory is
 * the only way to get an instance. Each call wraps six values in a NavDirections object, which
 * turns them into a Bundle when its arguments are read.
 */
package com.braravio.smartweather.presentation.setup

import android.os.Bundle
import androidx.navigation.NavDirections
import com.braravio.smartweather.R

public class ActionDeviceSetupReplaceListDirections private constructor() {
  private data class ActionDeviceSetupReplaceListFragmentToHubSetupPowerFragment(
    public val locationId: Int = 0,
    public val hubSerial: String = "",
    public val forSettings: Boolean = false,
    public val forReplaceDevice: Boolean = false,
    public val deviceToReplaceId: Int = 0,
    public val deviceToReplaceSerial: String = ""
  ) : NavDirections {
    public override val actionId: Int = R.id.action_deviceSetupReplaceListFragment_to_hubSetupPowerFragment

    /**
     * A new Bundle is built on every read, so changing a returned Bundle has no effect on later
     * reads or on this object.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("location_id", this.locationId)
        result.putString("hub_serial", this.hubSerial)
        result.putBoolean("for_settings", this.forSettings)
        result.putBoolean("for_replace_device", this.forReplaceDevice)
        result.putInt("device_to_replace_id", this.deviceToReplaceId)
        result.putString("device_to_replace_serial", this.deviceToReplaceSerial)
        return result
      }
  }

  public companion object ActionDeviceSetupReplaceListDirectionsFactory {
    /**
     * Callers must pass all six values here, even though the data class gives each one a default.
     */
    public fun actionToHubSetupPowerFragment(
      locationId: Int,
      hubSerial: String,
      forSettings: Boolean,
      forReplaceDevice: Boolean,
      deviceToReplaceId: Int,
      deviceToReplaceSerial: String
    ): NavDirections = ActionDeviceSetupReplaceListFragmentToHubSetupPowerFragment(locationId, hubSerial, forSettings,
        forReplaceDevice, deviceToReplaceId, deviceToReplaceSerial)
  }
}
