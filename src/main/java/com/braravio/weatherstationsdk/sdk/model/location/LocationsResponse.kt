/*
 * Models a Gson-parsed reply that holds two location lists and a status.
 */
package com.braravio.weatherstationsdk.sdk.model.location

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so keys missing from the JSON leave empty lists and a default
 * Status().
 */
@Keep
data class LocationsResponse(
    @SerializedName("locations")
    val locations: List<ArbitraryLocationResponse> = listOf(),
    @SerializedName("arbitrary_locations")
    val arbitraryLocations: List<ArbitraryLocationResponse> = listOf(),
    @SerializedName("status")
    val status: Status = Status(),
)
