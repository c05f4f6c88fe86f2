/*
 * Rebuilds the add/replace screen's three arguments from a navigation Bundle. Each key that is
 * absent falls back to the same default the constructor declares, so an empty Bundle yields
 * locationId 0, hubSerial "" and forSettings false.
 */
package com.braravio.smartweather.presentation.setup

import android.os.Bundle
import androidx.navigation.NavArgs

public data class DeviceSetupAddReplaceFragmentArgs(
  public val locationId: Int = 0,
  public val hubSerial: String = "",
  public val forSettings: Boolean = false,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): DeviceSetupAddReplaceFragmentArgs {
      bundle.classLoader = DeviceSetupAddReplaceFragmentArgs::class.java.classLoader
      val __locationId : Int
      if (bundle.containsKey("location_id")) {
        __locationId = bundle.getInt("location_id")
      } else {
        __locationId = 0
      }
      val __hubSerial : String?
      if (bundle.containsKey("hub_serial")) {
        __hubSerial = bundle.getString("hub_serial")
        // A hub_serial key that is present but null fails fast with IllegalArgumentException,
        // whereas a missing key quietly becomes an empty string.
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
      return DeviceSetupAddReplaceFragmentArgs(__locationId, __hubSerial, __forSettings)
    }
  }
}
