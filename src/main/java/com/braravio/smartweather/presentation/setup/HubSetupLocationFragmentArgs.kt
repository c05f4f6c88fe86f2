/*
 * Rebuilds this screen's four navigation arguments from a Bundle, falling back to each constructor
 * default when a key is absent.
 */
package com.braravio.smartweather.presentation.setup

import android.os.Bundle
import androidx.navigation.NavArgs

data class HubSetupLocationFragmentArgs(
    val hubSerial: String = "",
    val forSettings: Boolean = false,
    val lat: Float = 0.0f,
    val lon: Float = 0.0f
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HubSetupLocationFragmentArgs {
            // Points the bundle at this class's loader before any read; Bundle uses that loader if
            // it must unparcel its contents.
            bundle.classLoader = HubSetupLocationFragmentArgs::class.java.classLoader
            val hubSerial = when {
                // A present key holding null throws rather than falling back to the default. Only
                // a missing key yields the empty default.
                bundle.containsKey("hub_serial") -> {
                    bundle.getString("hub_serial") ?: throw IllegalArgumentException("Argument \"hub_serial\" is marked as non-null but was passed a null value.")
                }
                else -> ""
            }
            val forSettings = when {
                bundle.containsKey("for_settings") -> bundle.getBoolean("for_settings")
                else -> false
            }
            // lat and lon are read independently, so a bundle with only "lat" gives lon 0.0f.
            val lat = when {
                bundle.containsKey("lat") -> bundle.getFloat("lat")
                else -> 0.0f
            }
            val lon = when {
                bundle.containsKey("lon") -> bundle.getFloat("lon")
                else -> 0.0f
            }
            return HubSetupLocationFragmentArgs(
                hubSerial, forSettings, lat, lon
            )
        }
    }
}
