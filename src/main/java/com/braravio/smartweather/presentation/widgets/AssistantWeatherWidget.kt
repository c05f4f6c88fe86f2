/*
 * Builds the assistant-sized home-screen widget and pairs it with an assistant reply. The
 * widget_assistant layout is filled in with the binders that BaseWeatherWidget provides. A spoken
 * and a written answer built from the current conditions go to the assistant extension. The
 * finished views then go to the widget manager. Any exception on the way is logged, and the widget
 * then gets no new views.
 */
package com.braravio.smartweather.presentation.widgets

import android.content.Context
import android.widget.RemoteViews
import com.google.assistant.appactions.widgets.AppActionsWidgetExtension
import com.braravio.smartweather.R
import com.braravio.weatherstationsdk.sdk.forecast.model.ForecastResponse
import logging.Logger2

class AssistantWeatherWidget(context: Context) : BaseWeatherWidget(context) {
    /**
     * The speech and the text carry the same sentence, but the text starts in lower case and has
     * no full stop. The builder takes the same appWidgetManager that the base class uses.
     */
    private fun updateAssistant(widget: Widget, data: ForecastResponse) {
        val assistantWidget = AppActionsWidgetExtension.newBuilder(appWidgetManager)
            .setResponseSpeech("It is ${data.currentConditions.airTemperature} degrees and ${data.currentConditions.conditions}.")
            .setResponseText("it is ${data.currentConditions.airTemperature} degrees and ${data.currentConditions.conditions}")
            .build()
        // The reply is keyed by widgetId, so it belongs to this one widget instance.
        assistantWidget.updateWidget(widget.widgetId)
    }

    override fun updateWidget(widget: Widget, data: ForecastResponse) {
        try {
            val views = RemoteViews(context.packageName, R.layout.widget_assistant)
            applyBackground(views)
            bindDetails(data, views, context)
            // A missing location name becomes an empty string, which clears the label, because
            // bindLocation takes a non-null String.
            val name = data.locationName ?: ""
            bindLocation(name, widget.type, views, context)
            // Taps send their broadcast to TempestWidgetMed, not to this class, and setClickIntent
            // accepts only TempestWidgetProvider subclasses.
            setClickIntent(widget, views, TempestWidgetMed::class.java, context)
            bindCurrentTemperature(data, views, context)
            bindDailySummary(data, views, context)
            // The reply is sent before updateAppWidget. If it throws, the catch also skips the
            // layout push.
            updateAssistant(widget, data)
            appWidgetManager.updateAppWidget(widget.widgetId, views)
        } catch (ex: Exception) {
            Logger2.logError(ex)
        }
    }
}
