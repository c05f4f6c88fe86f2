package com.braravio.weatherstationsdk.sdk.model.location

import androidx.annotation.Keep
import com.braravio.weatherstationsdk.sdk.forecast.model.NetworkData
import w4.c_2

/**
 * A default-built instance has both ids 0, both flags false and an empty networkData list, so an
 * id of 0 looks the same as the default.
 */
@Keep
data class ArbitraryLocationResponse(

    @c_2("is_arbitrary_location") val isArbitraryLocation: Boolean = false,
    @c_2("is_current_location") val isCurrentLocation: Boolean = false,
    @c_2("latitude") val latitude: Double = 0.0,
    @c_2("location_id") val locationId: Int = 0,
    @c_2("arbitrary_location_id") val arbitraryLocationId: Int = 0,
    @c_2("longitude") val longitude: Double = 0.0,
    @c_2("name") val name: String = "",
    @c_2("timezone") val timezone: String = "",
    @c_2("network_data") val networkData: List<NetworkData> = emptyList()
)
