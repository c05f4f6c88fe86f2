package com.braravio.smartweather.presentation.widgets

interface WidgetStore {
    suspend fun insertWidget(widget: Widget)
    suspend fun updateWidget(widget: Widget)
    /**
     * The return type is non-null, so an id with no saved widget cannot be reported as null.
     */
    suspend fun getWidget(widgetId: Int): Widget
}
