/*
 * Turns a device's summary readings into labelled, display-ready ConditionItem rows, choosing
 * which metrics to show from a fixed key list for each device type. buildItems walks the list for
 * the constructor's deviceType, resolves each key through conditionItem, and drops any key that
 * resolves to null. conditionItem reads the summary, chooses between running and final rain
 * counts, and passes each value to a typed helper that converts units, rounds and fills a string
 * resource. Every helper goes through buildItem or buildTextItem, so a null value or a formatter
 * exception becomes the dashes placeholder instead of failing the whole list.
 */
package com.braravio.smartweather.presentation.home

import android.content.Context
import com.braravio.smartweather.R
import app.device.DeviceBase
import app.device.SensorDevice
import app.device.StationDevice
import logging.Logger2
import app.station.manager.StationManager
import app.validation.SensorValueValidator
import app.weather.UnitFormatter
import java.math.BigDecimal
import java.math.RoundingMode

// =======================================================
//  BUILDS THE EXTRA CURRENT-CONDITION ITEMS PER DEVICE TYPE
// =======================================================
class ConditionItemFactory(
    private val context: Context,
    private val dashes: String,
    private val deviceType: String
) {

    /**
     * Converts temperature, pressure and density values into the user's preferred units and
     * supplies the matching unit labels for the formatters below.
     */
    private val units = UnitFormatter(context)

    /* -------------------- METRIC LISTS -------------------- */

    private val arMetrics = listOf(
        "dew_point",
        "station_pressure",
        "wet_bulb_temperature",
        "wet_bulb_globe_temperature",
        "delta_t",
        "air_density"
    )

    /**
     * Devices of type SK get only the two rain-duration rows, and the order of each list is the
     * order in which the items appear.
     */
    private val skMetrics = listOf(
        "rain_duration_today",
        "rain_duration_yesterday"
    )

    /**
     * ST gets every metric from the other two lists, with the rain rows placed between station
     * pressure and the wet-bulb rows.
     */
    private val stMetrics = listOf(
        "dew_point",
        "station_pressure",
        "rain_duration_today",
        "rain_duration_yesterday",
        "wet_bulb_temperature",
        "wet_bulb_globe_temperature",
        "delta_t",
        "air_density"
    )


    // =======================================================
    //  FORMATTING HELPERS
    // =======================================================

    private fun formatTemperature(value: Float): String {
        // Converts to the preferred unit first and then rounds to one decimal with HALF_UP, so
        // 21.25 shows as 21.3.
        val precise = units.toPreferredTemperature(value).toBigDecimal()
            .setScale(1, RoundingMode.HALF_UP)

        // toPlainString keeps the rounded number out of scientific notation.
        return context.getString(
            R.string.home_placeholder_plain,
            precise.toPlainString().toString(),
            units.temperatureUnitLabel()
        )
    }

    /**
     * The number text comes from UnitFormatter.formatPressure and the label from
     * pressureUnitLabel, joined by the unit placeholder string.
     */
    private fun formatPressure(value: Float): String =
        context.getString(
            R.string.home_placeholder_unit,
            units.formatPressure(value.toDouble()),
            units.pressureUnitLabel()
        )

    /**
     * Minutes are shown as a whole number followed by the localized minutes word, so 45 shows as
     * 45 with that label.
     */
    private fun formatMinutes(minutes: Int): String =
        context.getString(
            R.string.home_placeholder_unit,
            minutes.toString(),
            context.getString(R.string.GeneralValueMinutes)
        )

    /**
     * Returns null, and so leads to the placeholder, when either reading is absent or fails the
     * Celsius range check.
     */
    private fun differenceText(a: Float?, b: Float?): String? {
        if (a == null || b == null) return null
        if (!SensorValueValidator.isValidCelsius(a) || !SensorValueValidator.isValidCelsius(b))
            return null

        // Both readings are converted before subtracting, so the difference is in the user's
        // temperature unit; with Celsius, an air temperature of 20.0 and a wet bulb of 15.4 give
        // 4.6.
        val diff = units.toPreferredTemperature(a) - units.toPreferredTemperature(b)
        val precise = BigDecimal.valueOf(diff.toDouble())
            .setScale(1, RoundingMode.HALF_UP)

        return context.getString(
            R.string.home_placeholder_plain,
            precise.toPlainString().toString(),
            units.temperatureUnitLabel()
        )
    }

    private fun formatAirDensity(value: Float): String {
        // Rounds the formatter's density value to five decimals, so 1.2041789 shows as 1.20418;
        // any exception raised here is caught by buildItem.
        val precise = BigDecimal(units.formatDensity(value))
            .setScale(5, RoundingMode.HALF_UP)

        return context.getString(
            R.string.home_placeholder_unit,
            precise.toPlainString(),
            units.densityUnitLabel()
        )
    }

    /**
     * Guards against nulls and errors in one place: a null value skips formatting, and any
     * exception from format is logged and replaced with the placeholder, so one bad metric never
     * breaks the list.
     */
    private fun <T> buildItem(
        label: String,
        value: T?,
        placeholder: String,
        format: (T) -> String
    ): ConditionItem =
        try {
            if (value == null) ConditionItem(label, placeholder)
            else ConditionItem(label, format(value))
        } catch (e: Exception) {
            Logger2.e(e)
            ConditionItem(label, placeholder)
        }

    /**
     * Used when the text has already been computed, as for delta T, so a null text means the
     * difference could not be formed.
     */
    private fun buildTextItem(label: String, text: String?, placeholder: String): ConditionItem =
        try {
            if (text == null) ConditionItem(label, placeholder)
            else ConditionItem(label, text)
        } catch (e: Exception) {
            Logger2.e(e)
            ConditionItem(label, placeholder)
        }

    private fun temperatureItem(label: String, value: Float?) =
        buildItem(label, value, dashes, ::formatTemperature)

    private fun pressureItem(label: String, value: Float?) =
        buildItem(label, value, dashes, ::formatPressure)

    private fun minutesItem(label: String, value: Int?) =
        buildItem(label, value, dashes, ::formatMinutes)

    private fun deltaTItem(label: String, air: Float?, wetBulb: Float?) =
        buildTextItem(label, differenceText(air, wetBulb), dashes)

    private fun airDensityItem(label: String, value: Float?) =
        buildItem(label, value, dashes, ::formatAirDensity)

    // =======================================================
    //  METRIC RESOLVER
    // =======================================================
    private fun conditionItem(metricKey: String, device: DeviceBase?): ConditionItem? {

        // A null device, as passed by itemsForDeviceType, leaves summary null and therefore every
        // value below null.
        val summary = device?.summary

        // RAIN LOGIC
        var rainToday: Int? = summary?.precipMinutesLocalDay
        // By default both rain values are the running counts, and neither is marked final.
        var rainYesterday: Int? = summary?.precipMinutesLocalYesterday
        var isRainFinal = false
        var isRainToday = false

        // Only a device set to show final rain counts prefers them. When a final count is missing,
        // the running count is used instead.
        device?.let {
            // The display preference is read from the device that StationManager returns for this
            // device's key, not from the device object passed in.
            if (StationManager.getInstance(context).getDeviceBySerial(it.key).isShowPrecipFinal) {
                rainToday = summary?.precipMinutesLocalDayFinal ?: summary?.precipMinutesLocalDay
                // isRainToday is true only when a final count exists; falling back to the running
                // count leaves it false.
                isRainToday = summary?.precipMinutesLocalDayFinal != null

                rainYesterday = summary?.precipMinutesLocalYesterdayFinal
                    ?: summary?.precipMinutesLocalYesterday

                // isRainFinal concerns yesterday only: it is true when yesterday's final count was
                // present, regardless of today's count.
                isRainFinal = summary?.precipMinutesLocalYesterdayFinal != null
            }
        }

        // Each key maps to one row; a key not listed here yields null and is dropped by the
        // caller's mapNotNull.
        return when (metricKey) {

            "dew_point" -> temperatureItem(
                context.getString(R.string.GeneralTitleDewPoint),
                summary?.dewPoint?.toFloat()
            )

            "station_pressure" -> {
                // SensorDevice and StationDevice keep this raw value in different fields, and any
                // other device type gives null and so the placeholder.
                val raw = when (device) {
                    is SensorDevice -> device.lastReading
                    is StationDevice -> device.humidity
                    else -> null
                }
                // -9999 marks a missing reading
                val safe = if (raw?.toInt() == -9999) null else raw

                // Because the check truncates with toInt, any raw value from -9999.0 down to just
                // above -10000 counts as missing.
                pressureItem(context.getString(R.string.GeneralTitleStationPressure), safe)
            }

            "wet_bulb_temperature" -> temperatureItem(
                context.getString(R.string.GeneralValueWetBulb),
                summary?.wetBulbTemperature?.toFloat()
            )

            "wet_bulb_globe_temperature" ->
                summary?.wetBulbGlobeTemperature?.let {
                    // With no wet-bulb globe reading the let returns null, so this row is left out
                    // entirely rather than shown with dashes.
                    temperatureItem(
                        context.getString(R.string.GeneralValueWetBulbGlobe),
                        summary.wetBulbGlobeTemperature?.toFloat()
                    )
                }

            "delta_t" -> {
                // The air temperature comes from the device itself rather than the summary, again
                // from a different field for each device class.
                val air = when (device) {
                    is SensorDevice -> device.value
                    is StationDevice -> device.temperature
                    else -> null
                }
                val wet = summary?.wetBulbTemperature?.toFloat()
                // Delta T is the air temperature minus the wet bulb, formatted as a temperature;
                // if either side is missing or invalid, the row shows dashes.
                deltaTItem(context.getString(R.string.GridTextDeltaT), air, wet)
            }

            "rain_duration_today" -> minutesItem(
                context.getString(R.string.GeneralTitleRainDurationToday),
                rainToday
            ).apply { rainCheck = isRainToday }

            "rain_duration_yesterday" -> minutesItem(
                context.getString(R.string.GeneralTitleRainDurationYesterday),
                rainYesterday
            ).apply { rainCheck = isRainFinal }

            "air_density" -> airDensityItem(
                context.getString(R.string.GridTextAirDensity),
                summary?.airDensity?.toFloat()
            )

            else -> null
        }
    }

    // =======================================================
    //  PUBLIC APIS
    // =======================================================
    fun itemsForDeviceType(deviceType: String): List<ConditionItem> =
        when (deviceType) {
            "SK" -> skMetrics
            "AR" -> arMetrics
            "ST" -> stMetrics
            else -> emptyList()
        }.mapNotNull { metric -> conditionItem(metric, null) }

    /**
     * Uses the deviceType given at construction, and an unknown type yields an empty list; with a
     * null device every row shows dashes, except the wet-bulb globe row, which is dropped.
     */
    fun buildItems(device: DeviceBase?): List<ConditionItem> =
        when (deviceType) {
            "SK" -> skMetrics
            "AR" -> arMetrics
            "ST" -> stMetrics
            else -> emptyList()
        }.mapNotNull { metric -> conditionItem(metric, device) }
}
