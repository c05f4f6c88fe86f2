/*
 * Describes one alert by its id, event and priority, all kept as strings.
 */
package com.braravio.weatherstationsdk.sdk.forecast.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Kept through code shrinking so Gson can still reach its fields.
 */
@Keep
data class Alert(
    @Expose
    @SerializedName("id")
    val id: String = "",
    @Expose
    @SerializedName("event")
    val event: String = "",
    @Expose
    @SerializedName("priority")
    val priority: String = ""
)
