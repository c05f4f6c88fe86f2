/*
 * Holds one hourly forecast entry as strings, without numeric units or conversion.
 */
package com.braravio.weatherstationsdk.sdk.forecast.model

/**
 * Only time, icon, precipIcon, precipType, windAvg, windGust and uv accept null; every other field
 * must be supplied.
 */
data class Hour(
    val time: String?,
    val conditions: String,
    val icon: String?,
    val airTemperature: String,
    val seaLevelPressure: String,
    val relativeHumidity: String,
    val precip: String,
    val precipProbability: String,
    val precipIcon: String?,
    val precipType: String?,
    val windAvg: String?,
    val windAvgColor: String,
    val windDirection: String,
    val windDirectionCardinal: String,
    val windDirectionIcon: String,
    val windGust: String?,
    val windGustColor: String,
    val uv: String?
)
