/*
 * Builds the tiny widget from a forecast and pushes it to the widget manager. Background, location
 * name, click intent and current temperature are bound into one RemoteViews. The text is then
 * scaled to the widget's size before the views are sent.
 */
package com.braravio.smartweather.presentation.widgets

import android.content.Context
import android.widget.RemoteViews
import com.braravio.smartweather.R
import com.braravio.weatherstationsdk.sdk.forecast.model.ForecastResponse
import logging.Logger2

class TinyWidgetUpdateCallback(context: Context) : BaseWeatherWidget(context) {

    override fun updateWidget(widget: Widget, forecast: ForecastResponse) {
        try {
            val remoteViews = RemoteViews(context.packageName, R.layout.widget_tiny)
            applyBackground(remoteViews)
            // A null location name is bound as empty text instead of failing.
            bindLocation(forecast.locationName ?: "", widget.type, remoteViews, context)
            setClickIntent(widget, remoteViews, TempestWidgetTiny::class.java, context)
            bindCurrentTemperature(forecast, remoteViews, context)
            // Reference size for this layout, handed to computeScale with the widget id. Its
            // result sets the text scale, with false as the third argument.
            val baseWidth = 95f
            val api31BaseHeight = 58f
            applyTextScale(remoteViews, computeScale(widget.widgetId, baseWidth, api31BaseHeight), false)
            // This line is reached only if every binding succeeded. Any exception is logged, and
            // the widget gets no update from this call.
            appWidgetManager.updateAppWidget(widget.widgetId, remoteViews)
        } catch (e: Exception) {
            Logger2.error(e)
        }
    }

}
