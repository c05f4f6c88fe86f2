/*
 * Carries one air-quality reading parsed from JSON: the index and its category, fetch and expiry
 * times, a cache key, the source, a list of Pollutant entries and a nested Scale.
 */
package com.braravio.weatherstationsdk.sdk.forecast.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A missing scale falls back to Scale() and missing pollutants to an empty list, so readers need
 * no null checks on them.
 */
@Keep
data class Aq(
    @Expose
    @SerializedName("aqi")
    val aqi: String = "",
    @Expose
    @SerializedName("cache_key")
    val cacheKey: String = "",
    @Expose
    @SerializedName("category")
    val category: String = "",
    @Expose
    @SerializedName("category_id")
    val categoryId: String = "",
    @Expose
    @SerializedName("expire_time")
    val expireTime: String = "",
    @Expose
    @SerializedName("get_time")
    val getTime: String = "",
    @Expose
    @SerializedName("pollutants")
    val pollutants: List<Pollutant> = listOf(),
    @Expose
    @SerializedName("scale")
    val scale: Scale = Scale(),
    @Expose
    @SerializedName("source")
    val source: String = ""
)
