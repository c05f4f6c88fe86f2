package com.braravio.smartweather.presentation.widgets

interface WidgetStore {
    suspend fun insertWidget(widget: Widget)
    suspend fun deleteWidget(widget: Widget)
    /**
     * Null when no widget is saved under this id.
     */
    suspend fun getWidget(widgetId: Int): Widget?
}
