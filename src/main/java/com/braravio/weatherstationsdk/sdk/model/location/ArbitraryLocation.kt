package com.braravio.weatherstationsdk.sdk.model.location

import androidx.annotation.Keep
import w4.c_2

/**
 * Every property has a default, so Kotlin also generates a no-argument constructor.
 */
@Keep
data class ArbitraryLocation(
        @c_2("latitude") val latitude: Double = 0.0,
        @c_2("longitude") val longitude: Double = 0.0,
        @c_2("name") val name: String = ""
)
