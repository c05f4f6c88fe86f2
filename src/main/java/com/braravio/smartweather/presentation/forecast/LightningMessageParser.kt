/*
 * Reads JSON messages carrying a type field and turns lightning strike and rapid wind events into
 * updated forecast header and condition values. The current message is held in a mutable field
 * that setMessage replaces, so one parser can be reused. parseWebSocketMessage also records the
 * latest strike time, wind time, speed and direction in backing fields that stay set across later
 * messages until overwritten. Every parsing method logs and returns null on any exception,
 * including a missing field.
 */
package com.braravio.smartweather.presentation.forecast

import com.google.gson.JsonParser
import com.braravio.smartweather.R
import logging.Logger2
import app.weather.TimeFormat

class LightningMessageParser(
    private var message: String?
) {
    /**
     * Parses the message again on each call instead of caching the result.
     */
    fun getMessageType(): String? {
        return try {
            val json = JsonParser()
            val jsonObj = json.parse(message).asJsonObject
            jsonObj["type"].asString
        } catch (e: Exception) {
            Logger2.error(e)
            null
        }
    }

    private var _strikeTime: Long? = null
    val strikeTime: Long?
        get() = _strikeTime

    private var _windTime: Long? = null
    val windTime: Long?
        get() = _windTime

    private var _windSpeed: Int? = null
    val windSpeed: Int?
        get() = _windSpeed

    private var _windDirection: Int? = null
    val windDirection: Int?
        get() = _windDirection

    fun parseWebSocketMessage(
            header: ForecastSection.Header?,
            timeHour: Long?,
            lightningWarningThreshold: Int,
            maxWindBar: Int
    ): ForecastSection.Header? {
        // A null message skips to the final return null; a null header returns null without
        // parsing or logging the message.
        message?.let {
            return try {
                header?.let { header ->
                    val json = JsonParser().parse(it)
                    Logger2.log("- better forecast socket message -\n $json")
                    val jsonObj = json.asJsonObject
                    when (jsonObj["type"].asString) {
                        "evt_strike" -> {
                            Logger2.log("parsing web socket message as evt_strike")
                            val timeElement = jsonObj["time"].asLong
                            _strikeTime = timeElement
                            // Uses the later of timeHour and the strike time, e.g. timeHour 200
                            // and time 150 formats 200 times 1000; either value is multiplied by
                            // 1000 before TimeFormat.formatElapsedLong.
                            val time = if (timeHour != null && timeHour > timeElement)
                                TimeFormat.formatElapsedLong(timeHour * 1000)
                            else
                                TimeFormat.formatElapsedLong(timeElement * 1000)
                            header.copy(
                                showLightning = true,
                                animateLightning = true,
                                lightningIconResId = R.drawable.ic_thunder,
                                lightningTimeAgo = time
                            )
                        }
                        "rapid_wind" -> {
                            Logger2.log("parsing web socket message as rapid_wind")
                            // A rapid_wind message without wind_speed yields null and leaves the
                            // cached wind values unchanged.
                            jsonObj["wind_speed"]?.let { windSpeed ->
                                val speed = windSpeed.asDouble.toInt()
                                val dir = jsonObj["wind_dir"].asInt
                                val time = jsonObj["time"].asLong
                                _windSpeed = speed
                                _windDirection = dir
                                _windTime = time
                                Logger2.log("Rapid wind $speed")
                                val iconResId = if (speed > 0) {
                                    R.drawable.ic_windy2
                                } else {
                                    R.drawable.ic_cloudy
                                }
                                // Positive speeds are raised to at least
                                // lightningWarningThreshold: with threshold 5, speed 3 becomes 5
                                // and speed 8 stays 8, while zero or negative speeds pass through
                                // with the cloudy icon; wind_speed is truncated to Int first, so
                                // 0.6 becomes 0.
                                val finalRapidWind = if (speed > 0) {
                                    speed.coerceAtLeast(lightningWarningThreshold)
                                } else {
                                    speed
                                }

                                header.copy(
                                    windIconResId = iconResId,
                                    showRapidWind = true,
                                    windBarMax = maxWindBar,
                                    rapidWind = finalRapidWind,
                                    rapidDirection = dir
                                )
                            }
                        }
                        else -> null
                    }
                }

            } catch (e: Exception) {
                Logger2.error(e)
                null
            }
        }
        return null
    }

    fun parseStrikeDistance(
            currentTimeAgoCondition: ForecastSection.CurrentCondition,
            timeHour: Long?
    ): ForecastSection.CurrentCondition? {
        return try {
            val jsonObj = JsonParser().parse(message).asJsonObject
            val typeElem = jsonObj["type"]
            val strikeDistMsgElem = jsonObj["strike_distance_msg"]
            // Unlike parseWebSocketMessage, this accepts the strike only when timeHour is null or
            // not after the strike time, e.g. timeHour 100 with time 120 passes but 150 returns
            // null; it also leaves strikeTime unchanged.
            if (typeElem.asString == "evt_strike") {
                val timeElem = jsonObj["time"]
                val timeElemLong = timeElem.asLong
                if ((timeHour == null || timeHour <= timeElemLong) &&
                        strikeDistMsgElem != null && !strikeDistMsgElem.isJsonNull
                ) {
                    // A strike_distance_msg that is absent or JSON null gives null; otherwise its
                    // string becomes the condition's value with all other fields copied.
                    val distMessage = strikeDistMsgElem.asString
                    val currentDistanceCondition = currentTimeAgoCondition.copy(
                        value = distMessage
                    )
                    currentDistanceCondition
                } else {
                    null
                }
            } else {
                null
            }
        } catch (e: Exception) {
            Logger2.error(e)
            null
        }
    }

    /**
     * Only the message changes; the strike and wind fields keep the values from earlier parses.
     */
    fun setMessage(message: String?) {
        this.message = message
    }
}
