/*
 * One selectable location row; the defaults fit the coordinate-less "current" entry.
 */
package com.braravio.smartweather.presentation.widgets

data class WidgetConfigurationItem(
    val name: String = "",
    val type: String = "",
    val locationId: Int = -1,
    val lat: Double = 0.0,
    val lon: Double = 0.0,
)
