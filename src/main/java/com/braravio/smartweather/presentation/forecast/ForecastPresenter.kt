package com.braravio.smartweather.presentation.forecast

import android.content.Context
import android.graphics.Color
import app.hourly.HourItem
import app.weather.TimeFormat
import com.braravio.smartweather.R
import com.braravio.weatherstationsdk.sdk.forecast.model.Day
import com.braravio.weatherstationsdk.sdk.forecast.model.ForecastResponse
import com.braravio.weatherstationsdk.sdk.forecast.model.Hour
import id.LocationPreferences
import java.time.Instant
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale
import java.util.TimeZone

/**
 * Turns a forecast reply into what the screens show: the current-conditions header, one DayItem a
 * day with its hours, the radar mini-map, the lightning row, the forecast message and footer, and
 * the air-quality card with a row per pollutant. Times in the reply are epoch seconds and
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

    /** The rows under the header: the air-quality row when the reply has air quality, then the days. */
    fun buildSections(): List<ForecastSection> = listOfNotNull<ForecastSection>(airQuality) + dayItems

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
     * The header of current conditions. The live rapid-wind values and the latest strike time come
     * from the station's socket (null when there are none); the wind bar's maximum follows the wind
     * scale chosen for the station's wind units.
     */
    fun getCurrentObservation(
        stationId: Int?,
        scrolling: Boolean,
        windScale: ForecastScaleSelector.ScaleLevel?,
        latestObservation: Long?,
        rapidWindSpeed: Int?,
        rapidWindDirection: Int?,
        rapidWindTime: Long?,
    ): ForecastSection.Header {
        val current = response.currentConditions
        val display = response.unitsDisplay
        val strikeEpoch = latestObservation ?: current.lightningStrikeLastEpoch?.toLongOrNull()
        val alerts = response.alerts?.alerts.orEmpty()
        return ForecastSection.Header(
            stationId = stationId,
            showNotification = false,
            notificationMessage = "",
            notificationIconResId = 0,
            notificationTextColorResId = 0,
            notificationBackgroundColorResId = 0,
            conditions = current.conditions,
            temperature = "${current.airTemperature}°",
            feelsLike = context.getString(R.string.forecast_feels_like, current.feelsLike ?: "--"),
            humidity = "${current.relativeHumidity ?: "--"}%",
            showLightning = strikeEpoch != null,
            animateLightning = false,
            lightningIconResId = R.drawable.ic_thunder,
            lightningTimeAgo = strikeEpoch?.let { TimeFormat.formatElapsedLong(it * 1000) } ?: "",
            showRain = (current.precipAccumLocalDay?.toDoubleOrNull() ?: 0.0) > 0.0,
            rain = "${current.precipAccumLocalDay ?: "0"} ${display.unitsPrecip}",
            windIconResId = rapidWindSpeed?.let { if (it > 0) R.drawable.ic_windy2 else R.drawable.ic_cloudy },
            showRapidWind = rapidWindSpeed != null && rapidWindTime != null,
            windBarMax = ForecastScaleSelector.boundaryFor(windScale, response.units.unitsWind) ?: 0,
            windBarColorResId = R.drawable.rapid_wind_progress,
            rapidWind = rapidWindSpeed ?: 0,
            rapidDirection = rapidWindDirection ?: 0,
            uv = current.uv ?: "--",
            windAvg = "${current.windAvg ?: "--"} ${display.unitsWind}",
            windDirection = current.windDirection.toIntOrNull() ?: 0,
            pressure = "${current.seaLevelPressure ?: "--"} ${display.unitsPressure}",
            pressureTrendRotation = when (current.pressureTrend) {
                "rising" -> -45
                "falling" -> 45
                else -> 0
            },
            icon = current.icon,
            showAlerts = alerts.isNotEmpty(),
            overflowAlerts = alerts.size > 1,
            overflowCount = alerts.size - 1,
            alertText = alerts.firstOrNull()?.event ?: "",
            alertId = alerts.firstOrNull()?.id,
        )
    }

    /**
     * The radar mini-map at the forecast's point, captioned with the conditions of the next hour;
     * null when the forecast settings hide it: NEVER, or AUTO while the next hour's chance of
     * precipitation is not above the threshold (">N%"; a threshold of 100 shows it at 100%).
     */
    fun buildRadarMap(showMarker: Boolean): ForecastSection.RadarMap? {
        val preferences = LocationPreferences(context)
        val chance = (response.forecast.hourly.firstOrNull()?.precipProbability
            ?: response.forecast.daily.firstOrNull()?.precipProbability)?.toIntOrNull() ?: 0
        val shown = when (preferences.miniMapDisplayMode) {
            LocationPreferences.MiniMapDisplayMode.ALWAYS -> true
            LocationPreferences.MiniMapDisplayMode.NEVER -> false
            LocationPreferences.MiniMapDisplayMode.AUTO ->
                chance > preferences.miniMapPrecipChanceThreshold || chance >= 100
        }
        if (!shown) return null
        return ForecastSection.RadarMap(
            response.forecast.hourly.firstOrNull()?.conditions ?: current().conditions,
            showMarker,
            response.latitude,
            response.longitude,
        )
    }

    private fun current() = response.currentConditions

    /** The row of the last lightning strike's distance, which the station's live strikes update. */
    fun buildStationDetails(stationId: Int): ForecastSection =
        ForecastSection.CurrentCondition(
            context.getString(R.string.hc_short_lightning_in),
            current().lightningStrikeLastDistanceMsg ?: "--",
            current().isPrecipLocalDayRainCheck == true,
            R.color.colorForecastRowColor1,
        )

    fun buildForecastMessage(message: String): ForecastSection.ForecastMessage =
        ForecastSection.ForecastMessage(message)

    /** The data source line; a station's footer also tells whether the station is online. */
    fun buildFooter(showOnlineOfflineStatus: Boolean): ForecastSection.Footer =
        ForecastSection.Footer(
            response.sourceId ?: "",
            response.station?.isStationOnline == true,
            showOnlineOfflineStatus,
        )
}
