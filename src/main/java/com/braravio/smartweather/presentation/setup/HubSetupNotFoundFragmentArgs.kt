/*
 * Rebuilds the hub-not-found screen's arguments from a Bundle. failCount comes from the
 * "fail_count" key, and a bundle without that key yields 0.
 */
package com.braravio.smartweather.presentation.setup

import androidx.navigation.NavArgs
import android.os.Bundle

data class HubSetupNotFoundFragmentArgs(
  val failCount: Int = 0
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): HubSetupNotFoundFragmentArgs {
      bundle.setClassLoader(HubSetupNotFoundFragmentArgs::class.java.getClassLoader())
      val __failCount : Int
      if (bundle.containsKey("fail_count")) {
        __failCount = bundle.getInt("fail_count")
      } else {
        __failCount = 0
      }
      return HubSetupNotFoundFragmentArgs(__failCount)
    }
  }
}
