/*
 * Wraps the JSON "alerts" array as a list of Alert entries.
 */
package com.braravio.weatherstationsdk.sdk.forecast.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A missing "alerts" key leaves the list empty.
 */
@Keep
data class Alerts(
    @Expose
    @SerializedName("alerts")
    val alerts: List<Alert> = listOf()
)
