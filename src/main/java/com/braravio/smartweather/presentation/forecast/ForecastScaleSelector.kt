/*
 * Picks a LOW, MED or HIGH display scale for a speed value, using boundaries that UnitFormatter
 * gives for the unit. levelFor maps one value to a level. nextScale remembers the last scale and
 * lets it follow levelFor upward only while values rise, and downward only while they fall, so
 * each instance must see its readings in order.
 */
package com.braravio.smartweather.presentation.forecast

import logging.Logger2
import app.weather.UnitFormatter

class ForecastScaleSelector {

    enum class ScaleLevel {
        LOW,
        MED,
        HIGH
    }

    /**
     * Starts at LOW and only nextScale changes it. It is the value returned whenever no move is
     * allowed, including when unit is null.
     */
    private var currentScale: ScaleLevel = ScaleLevel.LOW

    @Suppress("ReturnCount")
    fun nextScale(unit: String?, previousValue: Float, currentValue: Float): ScaleLevel {
        Logger2.debug("before [rapid, previous avg, current avg] $previousValue $currentValue")
        if (unit == null) {
            return currentScale
        }
        val newScale = levelFor(unit, currentValue)
        Logger2.debug("new scale is ${newScale?.ordinal}")
        // Example: with currentScale MED, a rise whose value levelFor puts in LOW keeps MED; the
        // scale drops to LOW only on a fall that levelFor also puts in LOW. Equal values never
        // change it.
        return when {
            currentValue > previousValue -> {
                if (newScale != null && newScale.ordinal > currentScale.ordinal) {
                    currentScale = newScale
                    newScale!!
                } else {
                    currentScale
                }
            }

            currentValue < previousValue -> {
                if (newScale != null && newScale.ordinal < currentScale.ordinal) {
                    currentScale = newScale
                    newScale!!
                } else {
                    currentScale
                }
            }

            else -> currentScale
        }
    }

    companion object {

        fun boundaryFor(level: ScaleLevel?, unit: String?) = if (level == null || unit == null) {
            null
        } else {
            when (level) {
                ScaleLevel.LOW -> UnitFormatter.minSpeedForUnit(unit)
                ScaleLevel.MED -> UnitFormatter.midSpeedForUnit(unit)
                ScaleLevel.HIGH -> UnitFormatter.maxSpeedForUnit(unit)
            }
        }

        fun levelFor(unit: String?, currentValue: Float): ScaleLevel? {
            if (unit == null) return null

            val lowBoundary = UnitFormatter.minSpeedForUnit(unit)
            val medBoundary = UnitFormatter.midSpeedForUnit(unit)
            Logger2.debug("low boundary $lowBoundary medium boundary $medBoundary")

            // Boundaries are inclusive upper limits: a value equal to the low boundary is LOW, and
            // one equal to the mid boundary is MED. A NaN value fails every comparison and yields
            // null.
            return when {
                currentValue <= lowBoundary -> ScaleLevel.LOW
                currentValue <= medBoundary -> ScaleLevel.MED
                currentValue > medBoundary -> ScaleLevel.HIGH
                else -> null
            }
        }
    }
}
