/*
 * Holds a place's optional public name, its float coordinates and a DeviceStatus, with no JSON key
 * mapping.
 */
package com.braravio.weatherstationsdk.sdk.model.location

import androidx.annotation.Keep
import app.station.model.DeviceStatus

@Keep
data class LocationGeo(
    val publicName: String?,
    val lat: Float,
    val lon: Float,
    val status: DeviceStatus
)
