/*
 * Reads the hub power screen's six arguments from a navigation Bundle, using the same keys
 * HubSetupStartDirections writes, so renaming a key on either side breaks the hand-off. Absent
 * keys fall back to the constructor defaults of 0, empty string or false.
 */
package com.braravio.smartweather.presentation.setup

import android.os.Bundle
import androidx.navigation.NavArgs

public data class HubSetupPowerFragmentArgs(
  public val locationId: Int = 0,
  public val hubSerial: String = "",
  public val forSettings: Boolean = false,
  public val forReplaceDevice: Boolean = false,
  public val deviceToReplaceId: Int = 0,
  public val deviceToReplaceSerial: String = "",
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): HubSetupPowerFragmentArgs {
      bundle.classLoader = HubSetupPowerFragmentArgs::class.java.classLoader
      val __locationId : Int
      if (bundle.containsKey("location_id")) {
        __locationId = bundle.getInt("location_id")
      } else {
        __locationId = 0
      }
      val __hubSerial : String?
      if (bundle.containsKey("hub_serial")) {
        __hubSerial = bundle.getString("hub_serial")
        if (__hubSerial == null) {
          throw IllegalArgumentException("Argument \"hub_serial\" is marked as non-null but was passed a null value.")
        }
      } else {
        __hubSerial = ""
      }
      val __forSettings : Boolean
      if (bundle.containsKey("for_settings")) {
        __forSettings = bundle.getBoolean("for_settings")
      } else {
        __forSettings = false
      }
      val __forReplaceDevice : Boolean
      if (bundle.containsKey("for_replace_device")) {
        __forReplaceDevice = bundle.getBoolean("for_replace_device")
      } else {
        __forReplaceDevice = false
      }
      val __deviceToReplaceId : Int
      // The replace-device values are read independently of forReplaceDevice, so nothing here
      // forces deviceToReplaceId or deviceToReplaceSerial to agree with that flag.
      if (bundle.containsKey("device_to_replace_id")) {
        __deviceToReplaceId = bundle.getInt("device_to_replace_id")
      } else {
        __deviceToReplaceId = 0
      }
      val __deviceToReplaceSerial : String?
      if (bundle.containsKey("device_to_replace_serial")) {
        __deviceToReplaceSerial = bundle.getString("device_to_replace_serial")
        // Only the two String arguments can throw: a key that is present with a null value raises
        // IllegalArgumentException, while an absent key gives "".
        if (__deviceToReplaceSerial == null) {
          throw IllegalArgumentException("Argument \"device_to_replace_serial\" is marked as non-null but was passed a null value.")
        }
      } else {
        __deviceToReplaceSerial = ""
      }
      // The positional order must match the constructor. forSettings and forReplaceDevice are both
      // Boolean, so swapping them would still compile and would mix up the flags.
      return HubSetupPowerFragmentArgs(__locationId, __hubSerial, __forSettings, __forReplaceDevice,
          __deviceToReplaceId, __deviceToReplaceSerial)
    }
  }
}
