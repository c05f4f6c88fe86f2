/*
 * Carries the hub serial that the Ethernet Wi-Fi setup screen receives. fromBundle turns an absent
 * "hub_serial" key into an empty string but throws IllegalArgumentException on an explicit null.
 * Two instances are equal exactly when their serials are equal, and the hash is the serial's hash.
 */
package com.braravio.smartweather.presentation.setup

import android.os.Bundle
import androidx.navigation.NavArgs

public class WifiSetupEthernetFragmentArgs(public val hubSerial: String = "") : NavArgs {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is WifiSetupEthernetFragmentArgs) return false
    if (hubSerial != other.hubSerial) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hubSerial.hashCode()
    return result
  }

  override fun toString(): String = "WifiSetupEthernetFragmentArgs(hubSerial=$hubSerial)"

  public companion object WifiSetupEthernetFragmentArgsFactory {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): WifiSetupEthernetFragmentArgs {
      // The class loader is set before the first read from the Bundle.
      bundle.setClassLoader(WifiSetupEthernetFragmentArgs::class.java.classLoader)
      val __hubSerial : String
      if (bundle.containsKey("hub_serial")) {
        __hubSerial = bundle.getString("hub_serial") ?: throw
            IllegalArgumentException("Argument \"hub_serial\" is marked as non-null but was passed a null value.")
      } else {
        __hubSerial = ""
      }
      return WifiSetupEthernetFragmentArgs(__hubSerial)
    }
  }
}
