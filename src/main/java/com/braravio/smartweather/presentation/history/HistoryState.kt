/*
 * Declares each state the history code can publish: a date label, a list of rows for one TimeStep,
 * single millisecond values for the most recent valid day and the calendar start and end, and
 * month or year picker items. Each toString prints a short label and the state's values.
 */
package com.braravio.smartweather.presentation.history

import model.TimeStep

sealed class HistoryState {
    data class DateStringState(val dateString: String = "") : HistoryState() {
        override fun toString(): String = "DateString(dateString=$dateString)"
    }

    /**
     * With no arguments this gives an empty list at TimeStep.DAY.
     */
    data class HistoryListState(
        val timeStep: TimeStep = TimeStep.DAY,
        val items: List<HistoryRow> = emptyList(),
    ) : HistoryState() {
        override fun toString(): String = "HistoryList(timeStep=$timeStep, items=$items)"
    }

    data class MostRecentValidDayState(val millis: Long) : HistoryState() {
        override fun toString(): String = "MostRecentValidDay(millis=$millis)"
    }

    data class CalendarStartState(val millis: Long) : HistoryState() {
        override fun toString(): String = "CalendarStart(millis=$millis)"
    }

    data class CalendarEndState(val millis: Long) : HistoryState() {
        override fun toString(): String = "CalendarEnd(millis=$millis)"
    }

    /**
     * Picker items are HistoryItem values, so they can be passed straight to
     * HistoryAdapter2.setItems.
     */
    data class MonthDatePickerState(val items : List<HistoryItem>) : HistoryState() {
        override fun toString(): String = "MonthDatePickerItems(items=$items)"
    }

    data class YearDatePickerState(val items : List<HistoryItem>) : HistoryState() {
        override fun toString(): String = "YearDatePickerItems(items=$items)"
    }

}
