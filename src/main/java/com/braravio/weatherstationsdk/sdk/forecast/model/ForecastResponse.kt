/*
 * Carries a full forecast reply: position, time zone, current conditions, daily and hourly
 * forecast, units and client data.
 */
package com.braravio.weatherstationsdk.sdk.forecast.model

/**
 * Status, station, alerts and the other nullable fields may be absent; the rest must be supplied.
 */
data class ForecastResponse(
    val latitude: Double,
    val longitude: Double,
    val timezone: String,
    val refreshIntervalSeconds: String?,
    val timezoneOffsetMinutes: Int,
    val currentConditions: CurrentConditions,
    val forecast: Forecast,
    val status: Status?,
    val units: Units,
    val unitsDisplay: UnitsDisplay,
    val client: Client,
    val station: Station?,
    val sourceId: String?,
    val forecastMessage: String?,
    val locationName: String?,
    val alerts: Alerts?
)
