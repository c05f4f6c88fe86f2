/*
 * Holds the three arguments the device replace list screen receives, and can rebuild them from a
 * Bundle. fromBundle checks each key on its own, so any key that is missing falls back to the same
 * default the constructor uses. equals, hashCode and toString are written by hand over all three
 * fields, which gives the class value semantics like a data class.
 */
package com.braravio.smartweather.presentation.setup

import android.os.Bundle
import androidx.navigation.NavArgs

public class DeviceSetupReplaceListFragmentArgs(
  public val locationId: Int = 0,
  public val hubSerial: String = "",
  public val forSettings: Boolean = false
) : NavArgs {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DeviceSetupReplaceListFragmentArgs) return false
    if (locationId != other.locationId) return false
    if (hubSerial != other.hubSerial) return false
    if (forSettings != other.forSettings) return false
    return true
  }

  /**
   * Each step multiplies by 31 and adds the next field, with forSettings adding 1 or 0. For
   * example, locationId 2, a serial hash h and forSettings true give 31*(62+h)+1. Int overflow
   * wraps silently.
   */
  override fun hashCode(): Int {
    var result = locationId
    result = 31 * result + hubSerial.hashCode()
    result = 31 * result + if (forSettings) 1 else 0
    return result
  }

  override fun toString(): String = "DeviceSetupReplaceListFragmentArgs(locationId=$locationId," +
      " hubSerial=$hubSerial, forSettings=$forSettings)"

  public companion object DeviceSetupReplaceListFragmentArgsFactory {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): DeviceSetupReplaceListFragmentArgs {
      bundle.setClassLoader(DeviceSetupReplaceListFragmentArgs::class.java.classLoader)
      val __locationId : Int
      if (bundle.containsKey("location_id")) {
        __locationId = bundle.getInt("location_id")
      } else {
        __locationId = 0
      }
      val __hubSerial : String
      if (bundle.containsKey("hub_serial")) {
        // Only an absent key gets the empty string. A key that is present but null is rejected
        // with IllegalArgumentException rather than defaulted.
        __hubSerial = bundle.getString("hub_serial") ?: throw
            IllegalArgumentException("Argument \"hub_serial\" is marked as non-null but was passed a null value.")
      } else {
        __hubSerial = ""
      }
      val __forSettings : Boolean
      if (bundle.containsKey("for_settings")) {
        __forSettings = bundle.getBoolean("for_settings")
      } else {
        __forSettings = false
      }
      return DeviceSetupReplaceListFragmentArgs(__locationId, __hubSerial, __forSettings)
    }
  }
}
