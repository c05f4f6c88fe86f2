/*
 * Holds display-ready values for the rows of a dashboard, one subtype per kind of row. Most fields
 * are already-formatted strings, so whoever builds an item does the unit conversion and
 * formatting. A list can mix subtypes and still be handled by one exhaustive when.
 */
package com.braravio.smartweather.presentation.dashboard

/**
 * Sealed, so a when over its subtypes needs no else branch, and adding a subtype makes such whens
 * fail to compile until they handle it.
 */
sealed class DashboardItem {

    /**
     * Header, Forecast and SunriseSunset declare no defaults, so every field must be passed when
     * building them.
     */
    data class Header(
        val icon: String,
        val conditions: String,
        val temperature: String,
        val temperatureLow: String,
        val temperatureHigh: String,
        val feelsLike: String,
        val colorStops: Pair<List<Float>, List<Int>>, // Stops, Colors
        val dewPoint: String,
        val humidity: String
    ) : DashboardItem()

    data class Forecast(
        val icon: String,
        val chanceOfRain: String,
        val conditions: String
    ) : DashboardItem()

    /**
     * The empty-string defaults let Battery() and Title() be built with no arguments.
     */
    data class Battery(val battery: String = "") : DashboardItem()

    data class Title(val title: String = "") : DashboardItem()

    data class LightningCard(
        val icon: String = "",
        val units: String = "",
        val lastDetected: String = "",
        val distance: String = "",
        val last3Hrs: String = ""
    ) : DashboardItem()

    data class PressureCard(
        val icon: String = "",
        val units: String = "",
        val pressure: String = "",
        val stationPressure: String = "",
        val trend: String = ""
    ) : DashboardItem()

    data class RainCard(
        val icon: String = "",
        val units: String = "",
        val rain: String = "",
        val rainToday: String = "",
        val rainYesterday: String = "",
        val nearcast: Boolean = false
    ) : DashboardItem()

    data class SunriseSunset(
        val sunrise: String,
        val sunset: String
    ) : DashboardItem()

    data class UvCard(
        val icon: String = "",
        val units: String = "",
        val uv: String = "",
        val brightness: String = "",
        val solarRadiation: String = ""
    ) : DashboardItem()

    /**
     * Unlike the other cards, the two direction fields here are Float values, defaulting to 0f.
     */
    data class WindCard(
        val icon: String = "",
        val units: String = "",
        val direction: String = "",
        val directionDegrees: Float = 0f,
        val average: String = "",
        val gusting: String = "",
        val hasRapid: Boolean = false,
        val rapidSpeed: String = "",
        val rapidDirection: Float = 0f
    ) : DashboardItem()
}
