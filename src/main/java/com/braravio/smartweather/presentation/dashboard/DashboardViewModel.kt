/*
 * Turns the selected station's forecast responses and live device events into dashboard cards, all
 * pushed through one LiveData. Call initialize first: it assigns the lateinit helpers and the
 * location, picks the device, and emits the title card. Forecasts go through updateForecast and
 * become header, forecast and sunrise/sunset cards. Events from the chosen device go through
 * handleObservation and become wind, battery, rain, pressure, lightning and UV cards.
 * updateRangeCard refreshes a lightning card that the caller already holds.
 */
package com.braravio.smartweather.presentation.dashboard

import app.device.DeviceBase
import app.device.HubDevice
import app.device.SensorDevice
import app.device.StationDevice
import app.station.manager.StationManager
import app.weather.ConditionStrings
import app.weather.TimeFormat
import app.weather.UnitFormatter
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import events.StrikeEvent
import com.braravio.weatherstationsdk.sdk.forecast.model.ForecastResponse
import gradient.gradientStops
import gradient.inverseLerp
import id.LocationPreferences
import model.Device2
import model.StationInfo
import android.content.Context
import android.util.Log
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DateFormat
import java.util.Date
import java.util.TimeZone
import java.util.Locale

class DashboardViewModel : ViewModel() {

    /**
     * One LiveData carries every card type. Every caller runs on the main thread, and each card is
     * set rather than posted, so a burst of cards reaches the observer one by one.
     */
    private val cards = MutableLiveData<DashboardItem>()
    /**
     * The four lateinit fields are assigned only in initialize, and reading any of them earlier
     * throws.
     */
    private lateinit var unitUtils: UnitFormatter
    private lateinit var localSettings: LocationPreferences
    private lateinit var sdk: StationManager
    private lateinit var location: StationInfo
    /**
     * Stays null when no device at the location passes the filter in initialize, and then no event
     * whose key is non-null passes the serial checks.
     */
    private var device: Device2? = null
    /**
     * Kept only so updateForecast can resolve localized condition strings; while it is null, those
     * conditions become an empty string.
     */
    private var context: Context? = null

    fun getCards() = cards

    fun initialize(context: Context) {
        unitUtils = UnitFormatter(context)
        localSettings = LocationPreferences(context)
        sdk = StationManager.getInstance(context)
        this.context = context

        // Initialize the selected location
        location = sdk.getLocation(localSettings.id)

        // Load the first device at this location whose serial type is not "hb"
        sdk.getDeviceIdsAtLocation(location.locationId)
            .firstOrNull { StationManager.getSerialPrefix(sdk.getDevice(it).serialNumber).lowercase(Locale.ROOT) != "hb" }
            ?.let {
                // When no id passes the filter, device keeps whatever it held before, which is
                // null on the first call.
                device = sdk.getDevice(it)
            }

        // The title is the first card emitted and falls back to "Tempest" when the location has no
        // name.
        cards.setValue(DashboardItem.Title(location.name ?: "Tempest"))
    }

    fun onForecast(forecast: ForecastResponse?) {

        // Return null is a problem getting response
        forecast ?: return

        // updateForecast sets cards only after it has built every value, so a failure while
        // parsing, such as a non-numeric sunrise, drops that forecast's cards silently here.
        try {
            updateForecast(forecast)
        } catch (ignored: Exception) {
        }
    }

    /**
     * Only events whose key equals the selected device's serial are dispatched, and the runtime
     * type decides which handler runs.
     */
    fun onEvent(event: DeviceBase?) {

        event ?: return

        // Ignore devices not associated with this location
        if (event.key == device?.serialNumber) {
            // Any other DeviceBase subtype is ignored.
            when (event) {
                is StationDevice -> handleObservation(event)
                is SensorDevice -> handleAlert(event)
                is HubDevice -> handleEvent(event)
                else -> return
            }
        }
    }

    /**
     * The first daily entry is treated as today, and an empty daily list makes today null, so
     * every card falls back to placeholders.
     */
    private fun updateForecast(forecast: ForecastResponse) {
        val today = forecast.forecast.daily.firstOrNull()
        val formatter = DateFormat.getTimeInstance(DateFormat.SHORT).apply {
            try {
                // java.util.TimeZone maps an unknown ID to GMT; an exception here is only logged,
                // and the formatter keeps its default zone.
                this.timeZone = TimeZone.getTimeZone(forecast.timezone)
            } catch (e: Exception) {
                Log.e("DashboardViewModel", "Error setting timezone", e)
            }
        }

        // Sunrise and sunset arrive as epoch-second strings and are multiplied by 1000 for Date,
        // so "1000" becomes 1,000,000 ms. A null or empty value shows "--:--".
        val sunriseSunset = DashboardItem.SunriseSunset(
            sunrise = if (today?.sunrise.isNullOrEmpty()
            ) "--:--"
            else formatter.format(Date(today!!.sunrise!!.toLong() * 1000)),
            sunset = if (today?.sunset.isNullOrEmpty()) "--:--"
            else formatter.format(Date(today!!.sunset!!.toLong() * 1000))
        )

        // A missing precipitation probability shows "---%", and a missing icon or conditions value
        // becomes an empty string.
        val todaysForecast = DashboardItem.Forecast(
            icon = today?.icon ?: "",
            chanceOfRain = (today?.precipProbability ?: "---") + "%",
            conditions = today?.conditions ?: ""
        )

        // Parse the daily low and high temperatures - the api returns them as strings
        val low = today?.airTempLow?.toIntOrNull() ?: 0
        // Low and high fall back to 0 when they are missing or not whole numbers, so "21.5" also
        // becomes 0.
        val high = today?.airTempHigh?.toIntOrNull() ?: 0
        // The gradient's scale runs from -12 to 40 when the unit label is "c" and from 10 to 100
        // otherwise.
        val min = if (unitUtils.temperatureUnitLabel().lowercase(Locale.ROOT) == "c") -12 else 10
        val max = if (unitUtils.temperatureUnitLabel().lowercase(Locale.ROOT) == "c") 40 else 100

        // Try to get localized condition string from app resources
        // Fall back to an empty string
        val conditions = when {
            // -1000 is the value that means no resource was found, and the id is looked up a
            // second time to fetch the string.
            ConditionStrings.getConditionStringId(forecast.currentConditions.conditions) != -1000 ->
                context?.getString(ConditionStrings.getConditionStringId(forecast.currentConditions.conditions)) ?: ""

            else -> ""
        }

        // The header is emitted first, followed by the forecast card and then the sunrise/sunset
        // card.
        cards.setValue(
            DashboardItem.Header(
                icon = forecast.currentConditions.icon,
                conditions = conditions,
                temperature = forecast.currentConditions.airTemperature,
                temperatureLow = today?.airTempLow ?: "---",
                temperatureHigh = today?.airTempHigh ?: "---",
                feelsLike = forecast.currentConditions.feelsLike ?: "---",
                colorStops = buildTempGradient(min, max, low, high),
                dewPoint = forecast.currentConditions.dewPoint ?: "---",
                humidity = forecast.currentConditions.relativeHumidity ?: "---"
            )
        )

        cards.setValue(todaysForecast)
        cards.setValue(sunriseSunset)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun handleEvent(event: HubDevice) {
        // Currently not being used on the DashboardFragment screen.
        // Use this for any additional events such as reboot or relocate
    }

    private fun handleAlert(alert: SensorDevice) {
        // Currently not being used on the DashboardFragment screen.
        // Use alert for any additional sensor alerts such as rain alert, lightning protection
    }

    private fun handleObservation(observation: StationDevice) {
        // The device record is fetched by serial so its isShowPrecipFinal flag can choose between
        // two sets of observation fields for the rain card. The flag is also passed on as
        // nearcast.
        val dev = sdk.getDeviceBySerial(observation.key)
        val showPrecipFinal = dev.isShowPrecipFinal

        val accum = if (showPrecipFinal)
            unitUtils.formatLength(observation.precipAccumYesterdayFinal)
        else
            unitUtils.formatLength(observation.precipAccumYesterday)

        val accumPrevious = if (showPrecipFinal)
            unitUtils.formatLength(observation.pressureTrend)
        else
            unitUtils.formatLength(observation.dailyRain)

        val uvi = unitUtils.formatLength(observation.uvIndex)
        val rainCard = DashboardItem.RainCard(
            units = unitUtils.rainUnitLabel(),
            rain = uvi,
            rainToday = accumPrevious,
            rainYesterday = accum,
            nearcast = showPrecipFinal
        )

        val humidity = observation.humidity.toDouble()

        val seaLevel = UnitFormatter.seaLevelPressure(humidity, location.elevation, dev.agl)
        val compensated = unitUtils.formatPressure(seaLevel)
        val station = unitUtils.formatPressure(observation.humidity.toDouble())

        val pressureCard = DashboardItem.PressureCard(
            units = unitUtils.pressureUnitLabel(),
            pressure = compensated,
            stationPressure = station,
            trend = observation.summary.pressureTrend ?: ""
        )

        // The result has the form "low-high unit", with both ends rounded to whole numbers in the
        // preferred speed unit.
        val average = formatRange(observation.rainAccumulated, observation.windGust)
        val direction = unitUtils.formatWindDirection(observation.windSpeed)

        // When isActive is true, the wind card also gets the rapid fields. Otherwise the card is
        // built with the same values but without them.
        val wind = when (val isActive = observation.isActive) {
            true -> {
                // rapid wind speed
                val speed = BigDecimal.valueOf(unitUtils.toPreferredSpeed(observation.voltage).toDouble())
                    .setScale(1, RoundingMode.HALF_UP)
                    .toFloat()

                DashboardItem.WindCard(
                    units = unitUtils.speedUnitLabel(),
                    direction = direction,
                    directionDegrees = observation.windSpeed,
                    average = unitUtils.formatWindSpeed(observation.solarRadiation),
                    gusting = average,
                    hasRapid = true,
                    rapidSpeed = speed.toString(),
                    rapidDirection = observation.pressure
                )
            }
            else -> DashboardItem.WindCard(
                units = unitUtils.speedUnitLabel(),
                direction = direction,
                directionDegrees = observation.windSpeed,
                average = unitUtils.formatWindSpeed(observation.solarRadiation),
                gusting = average
            )
        }
        // The wind card is emitted before the other observation cards.
        cards.setValue(wind)

        val strikes = observation.summary.strikeCount3h.toString()
        // With zero strikes in three hours the distance stays blank; any other count formats a
        // distance.
        val distance = when (observation.summary.strikeCount3h) {
            0 -> ""
            else -> unitUtils.formatWindRange(observation.reportInterval)
        }
        // formatTime returns "---" for zero or negative times.
        val detected = formatTime(observation.lightningCount)
        val lightningCard = DashboardItem.LightningCard(
            units = unitUtils.distanceUnitLabel(),
            lastDetected = detected,
            distance = distance,
            last3Hrs = strikes
        )

        val ultraviolet = observation.illuminance.toString()
        val uvindex = observation.sequenceNumber.toString()
        val solar = observation.lightningDistance.toString()
        val uvCard = DashboardItem.UvCard(
            units = unitUtils.getNoDataLabel(),
            uv = ultraviolet,
            brightness = uvindex,
            solarRadiation = solar
        )

        // A voltage is shown only when the value is positive, so 2.6 becomes "2.6 v". Zero or
        // below leaves the battery text empty.
        val voltage = if (observation.rainRate > 0.0f) "${observation.rainRate} v" else ""
        val battery = DashboardItem.Battery(voltage)

        // These five cards follow the wind card in this fixed order.
        cards.setValue(battery)
        cards.setValue(rainCard)
        cards.setValue(pressureCard)
        cards.setValue(lightningCard)
        cards.setValue(uvCard)
    }

    /**
     * Treats the strike as happening now and copies the caller's card, so units and last3Hrs stay
     * as they were. Only lastDetected and distance are replaced.
     */
    fun updateRangeCard(event: StrikeEvent, card: DashboardItem.LightningCard) {

        // Only show range updated events that match our device
        if (event.serialNumber != device?.serialNumber) return

        val range = unitUtils.formatWindRange(event.distance)
        // Current epoch seconds go through formatTime in the same way as the lightning time from
        // an observation.
        val current = (System.currentTimeMillis() / 1000).toInt()
        val detected = formatTime(current)

        cards.setValue(card.copy(lastDetected = detected, distance = range))
    }

    /**
     * Takes epoch seconds and multiplies by 1000L so the product is a Long. Multiplying an Int
     * near 1,700,000,000 by 1000 would overflow Int.
     */
    private fun formatTime(time: Int) = when {
        time <= 0 -> "---"
        else -> TimeFormat.formatElapsedShort(time * 1000L)
    }

    private fun formatRange(min: Float, max: Float): String {
        // Each end is converted to the preferred unit before rounding, so 2.4 and 5.6 in that unit
        // give "2-6".
        val low = Math.round(unitUtils.toPreferredSpeed(min))
        val hi = Math.round(unitUtils.toPreferredSpeed(max))
        return "$low-$hi ${unitUtils.speedUnitLabel()}"
    }

    /**
     * Builds the temperature bar's gradient data from ten stops and ten colors. The day's low and
     * high go through inverseLerp against the unit's scale, and the results become firstAt and
     * lastAt for gradientStops.
     */
    private fun buildTempGradient(min: Int, max: Int, low: Int, high: Int): Pair<List<Float>, List<Int>> {
        val stops = listOf(0.10f, 0.20f, 0.30f, 0.40f, 0.50f, 0.60f, 0.70f, 0.80f, 0.90f, 1.00f)

        // Rainbow from cold to hot (Pink → Cold Purple → Violet → Blue → Cyan → Green → Yellow → Orange → Red → Hot Deep Red)
        val palette = listOf(
            Color(255, 105, 180), // Vibrant Pink  (cold)
            Color(255, 0, 255),   // Cold purple (Magenta)
            Color(128, 0, 128),   // Violet
            Color(0, 0, 255),     // Blue
            Color(0, 255, 255),   // Cyan
            Color(0, 128, 0),     // Green
            Color(255, 255, 0),   // Yellow
            Color(255, 165, 0),   // Orange
            Color(255, 0, 0),     // Red
            Color(135, 22, 24)    // Hot Deep Red
        )

        // Colors are converted to ARGB ints in palette order, so colors[i] pairs with stops[i].
        // Both lists have to keep the same length.
        val colors = palette.map { it.toArgb() }
        val minVal = min.toFloat()
        val maxVal = max.toFloat()
        val t1 = inverseLerp(low.toFloat(), minVal, maxVal)
        val t2 = inverseLerp(high.toFloat(), minVal, maxVal)

        return gradientStops(gradientColors = colors, normalizedSteps = stops, firstAt = t1, lastAt = t2)
    }
}
