/*
 * Describes one air-quality category band: its id and name, low and high AQI bounds, and the
 * background and font colors to show it with.
 */
package com.braravio.weatherstationsdk.sdk.forecast.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson maps the snake_case JSON keys onto these camelCase properties, defaulting each to an empty
 * string.
 */
@Keep
data class Category(
    @Expose
    @SerializedName("background_color")
    val backgroundColor: String = "",
    @Expose
    @SerializedName("font_color")
    val fontColor: String = "",
    @Expose
    @SerializedName("high_aqi")
    val highAqi: String = "",
    @Expose
    @SerializedName("id")
    val id: String = "",
    @Expose
    @SerializedName("low_aqi")
    val lowAqi: String = "",
    @Expose
    @SerializedName("name")
    val name: String = ""
)
