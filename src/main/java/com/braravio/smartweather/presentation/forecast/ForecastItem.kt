/*
 * Defines the two kinds of entry the forecast list can hold, a coloured label/value row and an air
 * quality card, each with hand-written value equality.
 */
package com.braravio.smartweather.presentation.forecast

sealed class ForecastItem {
    class RowItem(
        val color: Int,
        val label: String,
        val value: String
    ) : ForecastItem() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RowItem) return false
            if (color != other.color) return false
            if (label != other.label) return false
            if (value != other.value) return false
            return true
        }

        override fun hashCode(): Int {
            // Combines the three fields in declaration order with the usual 31 multiplier,
            // matching the fields compared in equals.
            var result = color
            result = 31 * result + label.hashCode()
            result = 31 * result + value.hashCode()
            return result
        }

        override fun toString(): String {
            return "Row(color=$color, label=$label, value=$value)"
        }
    }

    class AqItem(
        val aqData: ForecastSection.AirQuality
    ) : ForecastItem() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AqItem) return false
            // Equality and the hash both defer to aqData, so two cards match exactly when their
            // AirQuality values do.
            if (aqData != other.aqData) return false
            return true
        }

        override fun hashCode(): Int {
            return aqData.hashCode()
        }

        override fun toString(): String {
            return "Aq(aqData=$aqData)"
        }
    }
}
