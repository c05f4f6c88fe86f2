/*
 * Holds one snapshot of current weather readings parsed from JSON by Gson, with nearly every
 * measurement kept as a string and optional readings, including the nested air-quality object,
 * typed as nullable.
 */
package com.braravio.weatherstationsdk.sdk.forecast.model

import com.google.gson.annotations.SerializedName

/**
 * Only the three-hour lightning count has an explicit JSON key; the other properties map by their
 * own names or the Gson instance's naming policy. Gson fills fields reflectively, so a missing key
 * can leave non-nullable properties null.
 */
data class CurrentConditions(
    val conditions: String,
    val icon: String,
    val airTemperature: String,
    val seaLevelPressure: String?,
    val stationPressure: String?,
    val relativeHumidity: String?,
    val windAvg: String?,
    val windDirection: String,
    val windDirectionCardinal: String?,
    val windGust: String,
    val windDirectionIcon: String,
    val uv: String?,
    val solarRadiation: String?,
    val feelsLike: String?,
    val dewPoint: String?,
    val visibility: String?,
    val pressureTrend: String?,
    val brightness: String?,
    @SerializedName("lightning_strike_count_last_3hr")
    val lightningStrikeCountLast3Hr: String?,
    val lightningStrikeLastDistance: String?,
    val lightningStrikeLastDistanceMsg: String?,
    val lightningStrikeLastEpoch: String?,
    val precipAccumLocalDay: String?,
    val precipAccumLocalYesterday: String?,
    val precipMinutesLocalDay: String?,
    val precipMinutesLocalYesterday: String?,
    val isPrecipLocalDayRainCheck: Boolean?,
    val isPrecipLocalYesterdayRainCheck: Boolean?,
    val wetBulbTemperature: String?,
    val deltaT: String?,
    val airDensity: String?,
    val aq: Aq?
)
