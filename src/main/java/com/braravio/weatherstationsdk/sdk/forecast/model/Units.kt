/*
 * Holds nine non-null unit strings, one per measurement category; none has a default, so each must
 * be passed at construction.
 */
package com.braravio.weatherstationsdk.sdk.forecast.model

data class Units(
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
