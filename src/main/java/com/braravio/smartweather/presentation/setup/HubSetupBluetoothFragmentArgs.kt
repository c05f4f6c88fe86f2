/*
 * Holds the one navigation argument for the hub Bluetooth setup screen, a flag read from a Bundle
 * under "for_main" that falls back to false when the key is absent.
 */
package com.braravio.smartweather.presentation.setup

import android.os.Bundle
import androidx.navigation.NavArgs

public data class HubSetupBluetoothFragmentArgs(
  public val forMain: Boolean = false,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): HubSetupBluetoothFragmentArgs {
      bundle.setClassLoader(HubSetupBluetoothFragmentArgs::class.java.classLoader)
      val __forMain : Boolean
      // Checking the key first lets a missing argument take the declared default of false.
      if (bundle.containsKey("for_main")) {
        __forMain = bundle.getBoolean("for_main")
      } else {
        __forMain = false
      }
      return HubSetupBluetoothFragmentArgs(__forMain)
    }
  }
}
