package com.braravio.weatherstationsdk.sdk.model.location

import androidx.annotation.Keep
import w4.c_2

/**
 * Every field has a default, so a missing list is empty rather than null.
 */
@Keep
data class LocationsResponse(
    @c_2("locations")
    val locations: List<ArbitraryLocationResponse> = listOf(),
    @c_2("arbitrary_locations")
    val arbitraryLocations: List<ArbitraryLocationResponse> = listOf(),
    @c_2("status")
    val status: Status = Status(),
)
