/*
 * Maps one pollutant reading from JSON through Gson, binding each field to its snake_case key.
 */
package com.braravio.weatherstationsdk.sdk.forecast.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a no-argument constructor exists; keys missing from the JSON
 * then stay as empty strings or false.
 */
@Keep
data class Pollutant(
    @Expose
    @SerializedName("aqi")
    val aqi: String = "",
    @Expose
    @SerializedName("category")
    val category: String = "",
    @Expose
    @SerializedName("category_id")
    val categoryId: String = "",
    @Expose
    @SerializedName("concentration")
    val concentration: String = "",
    @Expose
    @SerializedName("name")
    val name: String = "",
    @Expose
    @SerializedName("primary")
    val primary: Boolean = false,
    @Expose
    @SerializedName("unit")
    val unit: String = ""
)
