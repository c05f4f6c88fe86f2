/*
 * Builds the single direction from the hub naming screen to the device setup confirm screen. The
 * companion factory takes six optional values that default to 0, empty text or false. The private
 * data class writes these values under snake_case keys into a new Bundle each time arguments is
 * read. The receiving screen has to read those exact keys.
 */
package com.braravio.smartweather.presentation.setup

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import android.os.Bundle
import com.braravio.smartweather.R

class HubSetupNameFragmentDirections private constructor() {
  private data class ActionHubSetupNameFragmentToDeviceSetupConfirmFragment(
    val locationId: Int = 0,
    val hubSerial: String = "",
    val forSettings: Boolean = false,
    val forReplaceDevice: Boolean = false,
    val deviceToReplaceId: Int = 0,
    val deviceToReplaceSerial: String = ""
  ) : NavDirections {
    override val actionId: Int = R.id.action_hubSetupNameFragment_to_deviceSetupConfirmFragment

    /**
     * For example, createDeviceSetupConfirmAction(locationId = 5) yields location_id 5, hub_serial
     * "", both flags false, device_to_replace_id 0 and device_to_replace_serial "".
     */
    override val arguments: Bundle get() {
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

  companion object {
    fun createDeviceSetupConfirmAction(
      locationId: Int = 0,
      hubSerial: String = "",
      forSettings: Boolean = false,
      forReplaceDevice: Boolean = false,
      deviceToReplaceId: Int = 0,
      deviceToReplaceSerial: String = ""
    ): NavDirections = ActionHubSetupNameFragmentToDeviceSetupConfirmFragment(locationId, hubSerial,
        forSettings, forReplaceDevice, deviceToReplaceId, deviceToReplaceSerial)
  }
}
