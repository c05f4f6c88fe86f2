/*
 * Groups the daily and hourly forecast lists, each defaulting to empty when not given.
 */
package com.braravio.weatherstationsdk.sdk.forecast.model

data class Forecast(
    val daily: List<Day> = emptyList(),

    val hourly: List<Hour> = emptyList()
)
