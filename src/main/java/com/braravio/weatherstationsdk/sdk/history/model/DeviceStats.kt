/*
 * Holds a device's statistics response as Gson maps it from JSON: the first and last local
 * observation days, all-time, day, week, month and year stat rows, matching time rows, a status
 * and a type.
 */
package com.braravio.weatherstationsdk.sdk.history.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import app.station.model.DeviceStatus

/**
 * Every parameter has a default, so Kotlin provides a no-argument constructor and a key missing
 * from the JSON keeps its empty default; untyped Any elements come back as Gson's generic values.
 */
@Keep
data class DeviceStats(
    @SerializedName("first_ob_day_local")
    val firstObDayLocal: String = "",
    @SerializedName("last_ob_day_local")
    val lastObDayLocal: String = "",
    @SerializedName("stats_alltime")
    val statsAlltime: List<Any> = emptyList(),
    @SerializedName("stats_alltime_time")
    val statsAlltimeTime: List<String> = emptyList(),
    @SerializedName("stats_day")
    val statsDay: List<List<Any>> = emptyList(),
    @SerializedName("stats_month")
    val statsMonth: List<List<Any>> = emptyList(),
    @SerializedName("stats_month_time")
    val statsMonthTime: List<List<String>> = emptyList(),
    @SerializedName("stats_week")
    val statsWeek: List<List<Any>> = emptyList(),
    @SerializedName("stats_week_time")
    val statsWeekTime: List<List<String>> = emptyList(),
    @SerializedName("stats_year")
    val statsYear: List<List<Any>> = emptyList(),
    @SerializedName("stats_year_time")
    val statsYearTime: List<List<String>> = emptyList(),
    @SerializedName("status")
    val status: DeviceStatus? = null,
    @SerializedName("type")
    val type: String = ""
)
