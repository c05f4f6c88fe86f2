/*
 * Has the same nine non-null string fields as Units but is a distinct type, so neither can be
 * passed where the other is expected.
 */
package com.braravio.weatherstationsdk.sdk.forecast.model

data class UnitsDisplay(
    val unitsTemp: String,
    val unitsWind: String,
    val unitsPrecip: String,
    val unitsPressure: String,
    val unitsDistance: String,
    val unitsBrightness: String,
    val unitsSolarRadiation: String,
    val unitsOther: String,
    val unitsAirDensity: String,
)
