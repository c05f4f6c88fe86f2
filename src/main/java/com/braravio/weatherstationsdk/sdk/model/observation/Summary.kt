/*
 * Carries parsed observation summary values: pressure trend, lightning counts, precipitation
 * figures and temperature indices.
 */
package com.braravio.weatherstationsdk.sdk.model.observation

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Summary(
    val pressureTrend: String?,
    @SerializedName("strike_count_1h")
    val strikeCount1h: Int,
    @SerializedName("strike_count_3h")
    val strikeCount3h: Int,
    @SerializedName("precip_total_1h")
    val precipTotal1h: Double,
    val precipAccumLocalYesterday: Double,
    val precipAccumLocalYesterdayFinal: Double,
    val precipAnalysisTypeYesterday: Int,
    val feelsLike: Double,
    val heatIndex: Double,
    val windChill: Double,
    val dewPoint: Double?,
    val wetBulbTemperature: Double?,
    val wetBulbGlobeTemperature: Double?,
    val airDensity: Double?,
    val deltaT: Double?,
    val precipMinutesLocalDay: Int?,
    val precipMinutesLocalDayFinal: Int?,
    val precipMinutesLocalYesterday: Int?,
    val precipMinutesLocalYesterdayFinal: Int?,
)
