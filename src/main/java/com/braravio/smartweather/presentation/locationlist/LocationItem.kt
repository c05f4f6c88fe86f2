/*
 * Models the rows of a location list: an empty placeholder, a loading placeholder, or a location
 * with optional weather and display data.
 */
package com.braravio.smartweather.presentation.locationlist

import android.graphics.Color

sealed class LocationItem {
    object EmptyItem : LocationItem()
    object LoadingItem : LocationItem()
    data class Location(
        val id: Int?, val name: String,
        val locationIconId: Int?, val conditionIcon: String?,
        val temperature: String?,
        val lat: Double = 0.0, val lon: Double = 0.0,
        val isArbitrary: Boolean = false,
        val usingUserLocation: Boolean = false,
        val timezone: String = "",
        val hasActiveAlerts: Boolean = false,
        var backgroundColor: Int = Color.WHITE,
        var sort: Int = Int.MAX_VALUE
    ) : LocationItem()
}
