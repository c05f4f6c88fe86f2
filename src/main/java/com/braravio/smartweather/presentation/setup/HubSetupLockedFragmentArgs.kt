/*
 * Reads the optional "stationId" Int from a Bundle into HubSetupLockedFragmentArgs.
 */
package com.braravio.smartweather.presentation.setup

import android.os.Bundle
import androidx.navigation.NavArgs

data class HubSetupLockedFragmentArgs(
    val stationId: Int = -1
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HubSetupLockedFragmentArgs {
            bundle.classLoader = HubSetupLockedFragmentArgs::class.java.classLoader
            // containsKey decides the default, so a bundle without the key yields -1, the same
            // value the constructor defaults to.
            val stationId = when {
                bundle.containsKey("stationId") -> bundle.getInt("stationId")
                else -> -1
            }
            return HubSetupLockedFragmentArgs(
                stationId
            )
        }
    }
}
