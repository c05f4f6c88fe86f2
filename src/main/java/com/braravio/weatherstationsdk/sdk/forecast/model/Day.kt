/*
 * Holds one day of forecast values, mostly as strings; only the start time, sunrise, sunset and
 * precipitation icon may be null.
 */
package com.braravio.weatherstationsdk.sdk.forecast.model

data class Day(
    val dayStartLocal: String?,
    val conditions: String,
    val icon: String,
    val sunrise: String?,
    val sunset: String?,
    val airTempHigh: String,
    val airTempLow: String,
    val airTempLowColor: String,
    val airTempHighColor: String,
    val precipProbability: String,
    val precipIcon: String?
)
