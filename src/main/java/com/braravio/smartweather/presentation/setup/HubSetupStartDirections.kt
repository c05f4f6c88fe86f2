/*
 * Builds the navigation action from the hub setup start screen to the hub power screen. The
 * companion's factory wraps six values in a private data class whose arguments getter writes them
 * under the keys HubSetupPowerFragmentArgs.fromBundle reads. Every parameter has a default, so
 * actionToHubSetupPower() with no arguments carries 0, empty strings and false.
 */
package com.braravio.smartweather.presentation.setup

import android.os.Bundle
import androidx.navigation.NavDirections
import com.braravio.smartweather.R

/**
 * The private constructor means the class cannot be instantiated from outside; callers use the
 * companion factory.
 */
public class HubSetupStartDirections private constructor() {

  private data class ActionHubSetupStartFragmentToHubSetupPowerFragment(
    public val locationId: Int = 0,
    public val hubSerial: String = "",
    public val forSettings: Boolean = false,
    public val forReplaceDevice: Boolean = false,
    public val deviceToReplaceId: Int = 0,
    public val deviceToReplaceSerial: String = "",
  ) : NavDirections {
    override val actionId: Int = R.id.action_hubSetupStartFragment_to_hubSetupPowerFragment

    override val arguments: Bundle
      get() {
        // A new Bundle is built on every read of arguments, so changing a returned Bundle does not
        // alter the action.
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

  public companion object {
    public
        fun actionToHubSetupPower(
      locationId: Int = 0,
      hubSerial: String = "",
      forSettings: Boolean = false,
      forReplaceDevice: Boolean = false,
      deviceToReplaceId: Int = 0,
      deviceToReplaceSerial: String = "",
    ): NavDirections = ActionHubSetupStartFragmentToHubSetupPowerFragment(locationId, hubSerial, forSettings,
        forReplaceDevice, deviceToReplaceId, deviceToReplaceSerial)
  }
}
