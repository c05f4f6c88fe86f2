/*
 * Carries the single for_main flag for the locations-required setup screen and reads it back from
 * a navigation Bundle.
 */
package com.braravio.smartweather.presentation.setup

import android.os.Bundle
import androidx.navigation.NavArgs

data class SetupLocationsRequiredArgs(
    val forMain: Boolean = false,
) : NavArgs {
    override fun toString(): String = "SetupLocationsRequiredFragmentArgs(forMain=" + forMain + ")"

    public companion object ArgsFactory {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): SetupLocationsRequiredArgs {
            bundle.classLoader = SetupLocationsRequiredArgs::class.java.classLoader
            // A missing for_main key gives false, the same as the constructor default.
            val forMain: Boolean = if (bundle.containsKey("for_main")) {
                bundle.getBoolean("for_main")
            } else {
                false
            }

            return SetupLocationsRequiredArgs(forMain)
        }
    }
}
