/*
 * Maps one location record read through Gson. It carries the coordinates, the plain and arbitrary
 * location IDs, current and arbitrary flags, a timezone string and nested network data entries.
 */
package com.braravio.weatherstationsdk.sdk.model.location

import androidx.annotation.Keep
import com.braravio.weatherstationsdk.sdk.forecast.model.NetworkData
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor, and Gson can build the
 * object with missing keys left at 0, false, an empty string or an empty list.
 */
@Keep
data class ArbitraryLocationResponse(

    @SerializedName("is_arbitrary_location") val isArbitraryLocation: Boolean = false,
    @SerializedName("is_current_location") val isCurrentLocation: Boolean = false,
    @SerializedName("latitude") val latitude: Double = 0.0,
    @SerializedName("location_id") val locationId: Int = 0,
    @SerializedName("arbitrary_location_id") val arbitraryLocationId: Int = 0,
    @SerializedName("longitude") val longitude: Double = 0.0,
    @SerializedName("name") val name: String = "",
    @SerializedName("timezone") val timezone: String = "",
    @SerializedName("network_data") val networkData: List<NetworkData> = emptyList()
)
