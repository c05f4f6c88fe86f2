/*
 * Saved record tying a widget id to its chosen location and coordinates.
 */
package com.braravio.smartweather.presentation.widgets

data class Widget(
    val widgetId: Int,
    val name: String,
    val type: String,
    val locationId: Int,
    val lat: Double,
    val lon: Double,
)
