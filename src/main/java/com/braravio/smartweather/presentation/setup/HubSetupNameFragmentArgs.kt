/*
 * Parses the hub name screen's arguments from a Bundle. Serial and coordinates are optional, while
 * public name and elevation are required. HubSetupLocationFragmentDirections writes all five keys.
 */
package com.braravio.smartweather.presentation.setup

import android.os.Bundle
import androidx.navigation.NavArgs

data class HubSetupNameFragmentArgs(
    val publicName: String?,
    val elevation: Float,
    val hubSerial: String,
    val lat: Float,
    val lon: Float
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HubSetupNameFragmentArgs {
            bundle.classLoader = HubSetupNameFragmentArgs::class.java.classLoader
            val hubSerial: String
            // This key is checked first, so a bundle with a null "hub_serial" throws this message
            // even when a required key is also missing.
            if (bundle.containsKey("hub_serial")) {
                hubSerial = bundle.getString("hub_serial") ?: throw IllegalArgumentException("Argument \"hub_serial\" is marked as non-null but was passed a null value.")
            } else {
                hubSerial = ""
            }
            val lat : Float
            if (bundle.containsKey("lat")) {
                lat = bundle.getFloat("lat")
            } else {
                lat = 0.0f
            }
            val lon : Float
            if (bundle.containsKey("lon")) {
                lon = bundle.getFloat("lon")
            } else {
                lon = 0.0f
            }
            // Only the key's presence is required: a present key mapped to null gives a null
            // publicName without error.
            val publicName: String?
            if (bundle.containsKey("public_name")) {
                publicName = bundle.getString("public_name")
            } else {
                throw IllegalArgumentException("Required argument \"public_name\" is missing and does not have an android:defaultValue")
            }
            val elevation: Float
            // Unlike lat and lon, elevation has no default, so a missing key throws instead of
            // yielding 0.0f.
            if (bundle.containsKey("elevation")) {
                elevation = bundle.getFloat("elevation")
            } else {
                throw IllegalArgumentException("Required argument \"elevation\" is missing and does not have an android:defaultValue")
            }
            return HubSetupNameFragmentArgs(
                publicName, elevation, hubSerial, lat, lon
            )
        }
    }
}
