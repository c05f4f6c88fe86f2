/*
 * Defines the two row kinds for the history list: a header holding only text, and a date row
 * holding text plus a Long date.
 */
package com.braravio.smartweather.presentation.history

sealed class HistoryItem : java.io.Serializable {
    data class HeaderItem(val text: String) : HistoryItem() {
        override fun toString(): String = "Header(text=$text)"
    }

    data class DateItem(val text: String, val date: Long) : HistoryItem() {
        override fun toString(): String = "Date(text=$text, date=$date)"
    }
}
