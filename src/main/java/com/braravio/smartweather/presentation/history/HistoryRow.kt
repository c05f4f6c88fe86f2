/*
 * Models the rows of a weather history list as one closed set of variants, so code that reads them
 * can handle every case with an exhaustive when. Most variants hold three values and two dates as
 * strings, and the wind row adds a direction. The rain row pairs a boolean flag with two strings.
 * The header holds its text, the strike-count row a single value, and the empty row no data.
 */
package com.braravio.smartweather.presentation.history

/**
 * No subclass passes a kind, so every row starts at 1. Because kind lives outside each data class
 * constructor, equals, hashCode and copy ignore it. EmptyRow is a single object, so changing its
 * kind changes it wherever that row appears.
 */
sealed class HistoryRow (var kind: Int = 1) {

    // HEADER OBJECT
    data class Header (
            val text: String
    )

        : HistoryRow()


// EMPTY ROW OBJECT

    object EmptyRow : HistoryRow()


// TEMPERATURE ROW OBJECT
    data class TemperatureRow (
            val first: String,
            val second: String,
            val third: String,
            val firstDate: String,
            val secondDate: String
    )

        : HistoryRow()


// HUMIDITY ROW OBJECT
    data class HumidityRow (
        val first: String,
        val second: String,
        val third: String,
        val firstDate: String,
        val secondDate: String
    )

        : HistoryRow()


// WIND ROW OBJECT
    data class WindRow (
            val first: String,
            val second: String,
            val third: String,
            val direction: String,
            val firstDate: String,
            val secondDate: String
    )

        : HistoryRow()


// PRESSURE ROW OBJECT
    data class PressureRow (
            val first: String,
            val second: String,
            val third: String,
            val firstDate: String,
            val secondDate: String
    )

        : HistoryRow()


// RAIN ROW OBJECT
    data class RainRow (
            val rainCheck: Boolean,
            val first: String,
            val second: String
    )

        : HistoryRow()

// BRIGHTNESS ROW OBJECT
    data class BrightnessRow (
        val first: String,
        val second: String,
        val third: String,
        val firstDate: String,
        val secondDate: String
    )

        : HistoryRow()


// UV INDEX ROW OBJECT
    data class UvIndexRow (
        val first: String,
        val second: String,
        val third: String,
        val firstDate: String,
        val secondDate: String
    )

        : HistoryRow()


// SOLAR RADIATION ROW OBJECT
    data class SolarRadiationRow (
        val first: String,
        val second: String,
        val third: String,
        val firstDate: String,
        val secondDate: String
    )

        : HistoryRow()


// STRIKE COUNT ROW OBJECT
    data class StrikeCountRow (
            val first: String
    )

        : HistoryRow()

}
