/*
 * Builds the single route from the hub location screen to the hub name screen. It packs the
 * serial, coordinates, public name and elevation into a Bundle.
 */
package com.braravio.smartweather.presentation.setup

import android.os.Bundle
import androidx.navigation.NavDirections
import com.braravio.smartweather.R

class HubSetupLocationFragmentDirections {
    private data class ToHubSetupNameAction(
        private val publicName: String?,
        private val elevation: Float,
        private val hubSerial: String,
        private val lat: Float,
        private val lon: Float
    ) : NavDirections {
        override val actionId: Int = R.id.action_hub_setup_location_fragment_to_hub_setup_name_fragment

        /**
         * Writes all five keys on every read, including "public_name" and "elevation", which
         * HubSetupNameFragmentArgs.fromBundle requires. A null publicName is still stored, and
         * fromBundle accepts it because it checks only that the key exists.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("hub_serial", this.hubSerial)
                result.putFloat("lat", this.lat)
                result.putFloat("lon", this.lon)
                result.putString("public_name", this.publicName)
                result.putFloat("elevation", this.elevation)
                return result
            }
    }

    companion object {
        fun toHubSetupName(
            publicName: String?,
            elevation: Float,
            hubSerial: String,
            lat: Float,
            lon: Float
        ): NavDirections = ToHubSetupNameAction(publicName, elevation, hubSerial, lat, lon)
    }
}
