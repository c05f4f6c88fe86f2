/*
 * Carries the two navigation arguments of the device-not-found setup screen and rebuilds them from
 * a Bundle, falling back to the declared defaults for any key the Bundle lacks.
 */
package com.braravio.smartweather.presentation.setup

import android.os.Bundle
import androidx.navigation.NavArgs

data class DeviceSetupNotFoundFragmentArgs(
    val failCount: Int = 0,
    val forSettings: Boolean = false
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DeviceSetupNotFoundFragmentArgs {
            bundle.classLoader = DeviceSetupNotFoundFragmentArgs::class.java.classLoader
            return DeviceSetupNotFoundFragmentArgs(
                if (bundle.containsKey("fail_count")) {
                    bundle.getInt("fail_count")
                } else {
                    0
                },
                if (bundle.containsKey("for_settings")) {
                    bundle.getBoolean("for_settings")
                } else {
                    false
                }
            )
        }
    }
}
