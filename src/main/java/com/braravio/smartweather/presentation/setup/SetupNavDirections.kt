/*
 * Builds the two navigation actions that leave the hub power screen. One goes to the done screen
 * and carries no arguments. The other goes to the device confirm screen and carries the six setup
 * values under the same keys HubSetupStartDirections uses. Unlike that factory,
 * actionToDeviceSetupConfirm declares no defaults, so each caller must supply every value.
 */
package com.braravio.smartweather.presentation.setup

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.braravio.smartweather.R

public class SetupNavDirections private constructor() {

  /**
   * As a data class, two actions built from identical values compare equal.
   */
  private data class ActionHubSetupPowerFragmentToDeviceSetupConfirmFragment(
    public val locationId: Int = 0,
    public val hubSerial: String = "",
    public val forSettings: Boolean = false,
    public val forReplaceDevice: Boolean = false,
    public val deviceToReplaceId: Int = 0,
    public val deviceToReplaceSerial: String = "",
  ) : NavDirections {
    override val actionId: Int = R.id.action_hubSetupPowerFragment_to_deviceSetupConfirmFragment

    override val arguments: Bundle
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

  public companion object {
    /**
     * ActionOnlyNavDirections supplies only the action id, with an empty argument Bundle.
     */
    public fun actionToHubSetupPowerDone(): NavDirections =
        ActionOnlyNavDirections(R.id.action_hubSetupPowerFragment_to_doneFragment)

    public
        fun actionToDeviceSetupConfirm(
      locationId: Int,
      hubSerial: String,
      forSettings: Boolean,
      forReplaceDevice: Boolean,
      deviceToReplaceId: Int,
      deviceToReplaceSerial: String,
    ): NavDirections = ActionHubSetupPowerFragmentToDeviceSetupConfirmFragment(locationId, hubSerial, forSettings,
        forReplaceDevice, deviceToReplaceId, deviceToReplaceSerial)
  }
}
