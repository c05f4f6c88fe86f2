package com.braravio.smartweather.presentation.forecast

import android.content.Context
import android.graphics.Color
import app.hourly.HourItem
import com.braravio.weatherstationsdk.sdk.forecast.model.Day
import com.braravio.weatherstationsdk.sdk.forecast.model.ForecastResponse
import com.braravio.weatherstationsdk.sdk.forecast.model.Hour
import java.time.Instant
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale
import java.util.TimeZone

/**
 * Turns a forecast reply into what the screens show: one DayItem a day with its hours, the hourly
 * rows, and the air-quality card with a row per pollutant. Times in the reply are epoch seconds and
 * are shown in the given time zone; values come already in the units asked for.
 */
class ForecastPresenter(
    private val context: Context,
    private val response: ForecastResponse,
    private val timeZone: TimeZone,
) {
    private val zone = timeZone.toZoneId()

    private fun localDate(epochSeconds: String?): LocalDate? =
        epochSeconds?.toLongOrNull()?.let { Instant.ofEpochSecond(it).atZone(zone).toLocalDate() }

    private fun format(epochSeconds: String?, formatter: DateTimeFormatter): String =
        epochSeconds?.toLongOrNull()?.let { formatter.format(Instant.ofEpochSecond(it).atZone(zone)) } ?: ""

    /** The hours of the reply under the dayStartLocal of the day each falls on. */
    val hoursByDay: Map<String?, List<Hour>> by lazy {
        val dayKeys = response.forecast.daily.associateBy({ localDate(it.dayStartLocal) }, { it.dayStartLocal })
        response.forecast.hourly
            .filter { dayKeys.containsKey(localDate(it.time)) }
            .groupBy { dayKeys[localDate(it.time)] }
    }

    fun toHourItems(hours: List<Hour>): List<HourItem> {
        val hourFormat = DateTimeFormatter.ofPattern("h a", Locale.getDefault())
        val windUnits = response.unitsDisplay.unitsWind
        return hours.map { hour ->
            HourItem(
                hour = format(hour.time, hourFormat),
                temperature = "${hour.airTemperature}°",
                chance = "${hour.precipProbability}%",
                icon = hour.icon,
                precipIcon = hour.precipIcon,
                windAvg = hour.windAvg?.let { "$it $windUnits" } ?: "",
                windDirection = hour.windDirection,
                windDirectionCardinal = hour.windDirectionCardinal,
                windGust = hour.windGust ?: "",
                windGustColor = hour.windGustColor,
                uv = hour.uv ?: "",
            )
        }
    }

    fun toDayItem(day: Day): ForecastSection.DayItem {
        val timeFormat = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
        return ForecastSection.DayItem(
            day = format(day.dayStartLocal, DateTimeFormatter.ofPattern("EEEE", Locale.getDefault())),
            sunrise = format(day.sunrise, timeFormat),
            sunset = format(day.sunset, timeFormat),
            conditions = day.conditions,
            chance = "${day.precipProbability}%",
            tempHigh = "${day.airTempHigh}°",
            tempLow = "${day.airTempLow}°",
            tempHighColor = day.airTempHighColor,
            tempLowColor = day.airTempLowColor,
            hourlyList = ForecastSection.HourlyList(toHourItems(hoursByDay[day.dayStartLocal].orEmpty())),
            icon = day.icon,
            precipIcon = day.precipIcon,
        )
    }

    /** One row a day, in the order of the reply (today first). */
    val dayItems: List<ForecastSection.DayItem> by lazy { response.forecast.daily.map(::toDayItem) }

    private fun parseColor(color: String?, fallback: Int): Int =
        try {
            Color.parseColor(if (color.isNullOrEmpty() || color.startsWith("#")) color else "#$color")
        } catch (e: Exception) {
            fallback
        }

    /** The air-quality card, or null when the reply holds no air-quality index. */
    val airQuality: ForecastSection.AirQuality? by lazy {
        val aq = response.currentConditions.aq ?: return@lazy null
        val aqi = aq.aqi.toIntOrNull() ?: return@lazy null
        val categories = aq.scale.categories
        val max = aq.scale.displayMax.toIntOrNull()
            ?: categories.mapNotNull { it.highAqi.toIntOrNull() }.maxOrNull() ?: aqi
        val category = categories.firstOrNull { it.id == aq.categoryId }
        ForecastSection.AirQuality(
            value = aq.aqi,
            label = aq.category,
            textColor = parseColor(category?.fontColor, Color.WHITE),
            gradientColors = categories.map { parseColor(it.backgroundColor, Color.GRAY) }.toIntArray(),
            gradientWeights = categories.map {
                val low = it.lowAqi.toFloatOrNull() ?: 0f
                val high = (it.highAqi.toFloatOrNull() ?: max.toFloat()).coerceAtMost(max.toFloat())
                if (max > 0) ((high - low).coerceAtLeast(0f) / max) else 0f
            }.toFloatArray(),
            progress = aqi.coerceAtMost(max),
            max = max,
        )
    }

    /** One row per pollutant, coloured by its category. */
    val items: List<ForecastItem> by lazy {
        val aq = response.currentConditions.aq ?: return@lazy emptyList<ForecastItem>()
        aq.pollutants.map { pollutant ->
            val category = aq.scale.categories.firstOrNull { it.id == pollutant.categoryId }
            ForecastItem.RowItem(
                parseColor(category?.backgroundColor, Color.GRAY),
                pollutant.name,
                "${pollutant.concentration} ${pollutant.unit}".trim(),
            )
        }
    }

    /**
     * The current-conditions header for a station: temperature, humidity, pressure, average wind,
     * today's rain and UV as display texts in the reply's units ("---" when a value is missing).
     * The live readings (wind scale, latest observation, rapid wind) are optional.
     */
    fun getCurrentObservation(
        stationId: Int?,
        showNotification: Boolean,
        windAngle: Int?,
        latestObservation: Any?,
        rapidWindSpeed: Float?,
        rapidWindDirection: Int?,
        rapidWindTime: Long?,
    ): ForecastSection.Header {
        val now = response.currentConditions
        val units = response.unitsDisplay
        fun shown(value: String?, unit: String) = if (value == null) "---" else "$value $unit"
        return ForecastSection.Header(
            stationId = stationId,
            showNotification = showNotification,
            notificationMessage = "",
            notificationIconResId = 0,
            notificationTextColorResId = 0,
            notificationBackgroundColorResId = 0,
            conditions = now.conditions,
            temperature = "${now.airTemperature}°",
            feelsLike = now.feelsLike?.let { "$it°" } ?: "---",
            humidity = now.relativeHumidity?.let { "$it%" } ?: "---",
            showLightning = false,
            animateLightning = false,
            lightningIconResId = 0,
            lightningTimeAgo = "",
            showRain = now.precipAccumLocalDay != null,
            rain = shown(now.precipAccumLocalDay, units.unitsPrecip),
            windIconResId = null,
            showRapidWind = rapidWindSpeed != null,
            windBarMax = windAngle ?: 0,
            windBarColorResId = 0,
            rapidWind = rapidWindSpeed?.toInt() ?: 0,
            rapidDirection = rapidWindDirection ?: 0,
            uv = now.uv ?: "---",
            windAvg = shown(now.windAvg, units.unitsWind),
            windDirection = now.windDirection.toFloatOrNull()?.toInt() ?: 0,
            pressure = shown(now.seaLevelPressure, units.unitsPressure),
            pressureTrendRotation = when (now.pressureTrend) { "rising" -> -45; "falling" -> 45; else -> 0 },
            icon = now.icon,
            showAlerts = false,
            overflowAlerts = false,
            overflowCount = 0,
            alertText = "",
            alertId = null,
        )
    }
}
