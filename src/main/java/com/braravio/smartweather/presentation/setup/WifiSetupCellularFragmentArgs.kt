/*
 * Carries the hub serial that the cellular Wi-Fi setup screen receives, and can rebuild it from a
 * Bundle. A missing "hub_serial" key yields an empty string. A key that is present with a null
 * value throws IllegalArgumentException instead. Equality and the hash depend on the serial alone.
 */
package com.braravio.smartweather.presentation.setup

import android.os.Bundle
import androidx.navigation.NavArgs

class WifiSetupCellularFragmentArgs(val hubSerial: String = "") : NavArgs {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is WifiSetupCellularFragmentArgs) return false
    if (hubSerial != other.hubSerial) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hubSerial.hashCode()
    return result
  }

  override fun toString(): String = "WifiSetupCellularFragmentArgs(hubSerial=$hubSerial)"

  public companion object WifiSetupCellularFragmentArgsFactory {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): WifiSetupCellularFragmentArgs {
      // Sets the class loader on the Bundle before any value is read from it.
      bundle.setClassLoader(WifiSetupCellularFragmentArgs::class.java.classLoader)
      val __hubSerial : String
      if (bundle.containsKey("hub_serial")) {
        __hubSerial = bundle.getString("hub_serial") ?: throw
            IllegalArgumentException("Argument \"hub_serial\" is marked as non-null but was passed a null value.")
      } else {
        __hubSerial = ""
      }
      return WifiSetupCellularFragmentArgs(__hubSerial)
    }
  }
}
