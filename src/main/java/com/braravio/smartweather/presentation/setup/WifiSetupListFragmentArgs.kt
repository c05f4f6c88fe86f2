/*
 * Reads the hub serial for the Wi-Fi setup list screen from a navigation Bundle. A missing
 * "hub_serial" key yields an empty string, while a key that is present with a null value throws
 * IllegalArgumentException, so hubSerial is never null.
 */
package com.braravio.smartweather.presentation.setup

import android.os.Bundle
import androidx.navigation.NavArgs

public data class WifiSetupListFragmentArgs(
  public val hubSerial: String = "",
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): WifiSetupListFragmentArgs {
      bundle.setClassLoader(WifiSetupListFragmentArgs::class.java.classLoader)
      val __hubSerial : String?
      if (bundle.containsKey("hub_serial")) {
        // Bundle.getString also returns null when the stored value is not a String, so a value of
        // the wrong type throws as well.
        __hubSerial = bundle.getString("hub_serial")
        if (__hubSerial == null) {
          throw IllegalArgumentException("Argument \"hub_serial\" is marked as non-null but was passed a null value.")
        }
      } else {
        __hubSerial = ""
      }
      return WifiSetupListFragmentArgs(__hubSerial)
    }
  }
}
