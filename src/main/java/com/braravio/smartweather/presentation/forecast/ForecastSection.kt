/*
 * Defines the closed set of item kinds that make up a forecast screen, each holding ready-to-show
 * values such as formatted strings, CharSequences and resource ids. Because ForecastSection is
 * sealed, a when over it can be checked for completeness by the compiler. Most kinds are data
 * classes whose generated equality compares every constructor value, while Title and AirQuality
 * define equality by hand. DayItem nests a HourlyList, and DayItem, Footer and CurrentCondition
 * each carry a var that can be changed after construction.
 */
package com.braravio.smartweather.presentation.forecast

import app.hourly.HourItem

sealed class ForecastSection {
    data class ForecastMessage(val forecastMessage: String) : ForecastSection()

    data class RadarMap(
        val message: String,
        val showMarker: Boolean,
        val lat: Double,
        val lon: Double
    ) : ForecastSection()

    data class HourlyList(val hours: List<HourItem>) : ForecastSection()

    /**
     * Only code inside Title can call this constructor or assign text, so a new instance starts
     * with text null; equality and toString look at text alone.
     */
    class Title protected constructor() : ForecastSection() {
        var text: String? = null
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Title) return false
            return text == other.text
        }

        /**
         * The hash comes from text only, matching equals, so two Titles with the same text hash
         * alike.
         */
        override fun hashCode(): Int = text!!.hashCode()

        override fun toString(): String = "Title(text=$text)"
    }

    /**
     * The nullable stationId, windIconResId and alertId let a header be built without those
     * values; every field, CharSequences included, takes part in the generated equality.
     */
    data class Header(
        val stationId: Int?,
        val showNotification: Boolean,
        val notificationMessage: String,
        val notificationIconResId: Int,
        val notificationTextColorResId: Int,
        val notificationBackgroundColorResId: Int,
        val conditions: String,
        val temperature: String,
        val feelsLike: CharSequence,
        val humidity: CharSequence,
        val showLightning: Boolean,
        val animateLightning: Boolean,
        val lightningIconResId: Int,
        val lightningTimeAgo: String,
        val showRain: Boolean,
        val rain: CharSequence,
        val windIconResId: Int?,
        val showRapidWind: Boolean,
        val windBarMax: Int,
        val windBarColorResId: Int,
        val rapidWind: Int,
        val rapidDirection: Int,
        val uv: CharSequence,
        val windAvg: CharSequence,
        val windDirection: Int,
        val pressure: CharSequence,
        val pressureTrendRotation: Int,
        val icon: String,
        val showAlerts: Boolean,
        val overflowAlerts: Boolean,
        val overflowCount: Int,
        val alertText: String,
        val alertId: String?,
    ) : ForecastSection()

    /**
     * The warning is suppressed because the overrides below compare the arrays by content rather
     * than by reference.
     */
    @Suppress("ArrayInDataClass")
    data class AirQuality(
        val value: String, val label: String, val textColor: Int,
        val gradientColors: IntArray, val gradientWeights: FloatArray,
        val progress: Int, val max: Int
    ) : ForecastSection() {
        // Equality only covers value, label and the gradient colors
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as AirQuality
            if (value != other.value) return false
            if (label != other.label) return false
            // contentEquals compares element by element, so two separate arrays holding 1 and 2
            // count as equal, whereas == on arrays would compare references.
            if (!gradientColors.contentEquals(other.gradientColors)) return false
            return true
        }

        /**
         * The hash mixes the same three fields that equals checks, using contentHashCode so arrays
         * with equal contents give equal hashes.
         */
        override fun hashCode(): Int {
            var result = value.hashCode()
            result = 31 * result + label.hashCode()
            result = 31 * result + gradientColors.contentHashCode()
            return result
        }
    }

    /**
     * backgroundColorResId is a constructor var, so changing it after construction changes the
     * results of equals and hashCode.
     */
    data class CurrentCondition(
        val label: String,
        val value: String,
        val rainCheck: Boolean,
        var backgroundColorResId: Int
    ) : ForecastSection()

    /**
     * Two days are equal only if their nested hour lists are equal too; shading defaults to 0 and,
     * as a constructor var, counts toward equality.
     */
    data class DayItem(
        val day: String,
        val sunrise: String,
        val sunset: String,
        val conditions: String,
        val chance: String,
        val tempHigh: String,
        val tempLow: String,
        val tempHighColor: String,
        val tempLowColor: String,
        val hourlyList: HourlyList,

        /**
         * The weather icon to show for the day
         */
        val icon: String,

        /**
         * The precip icon to show for the day.
         */
        val precipIcon: String?,

        var shading: Int = 0,
    ) : ForecastSection()

    /**
     * As in DayItem, shading defaults to 0 and is part of equality.
     */
    data class Footer(
        val sourceId: String,
        val online: Boolean,
        val showOnlineOfflineStatus: Boolean,
        var shading: Int = 0
    ) : ForecastSection()

    data class Share(val shareUrl: String?) : ForecastSection()

    data class CustomNetwork(
        val stationName: String,
        val network: String,
        val description: String,
        val link: String?,
        val iconLink: String?,
    ) : ForecastSection()
}
