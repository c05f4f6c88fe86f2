/*
 * Renders the medium forecast widget. It fills the medium layout with location, click target,
 * current temperature, daily summary, an hourly row and the day condition, then pushes it for this
 * widget's id. Any exception is logged and the update is skipped.
 */
package com.braravio.smartweather.presentation.widgets

import android.content.Context
import android.widget.RemoteViews
import com.braravio.smartweather.R
import com.braravio.weatherstationsdk.sdk.forecast.model.ForecastResponse

class MediumForecastWidget(context: Context) : BaseWeatherWidget(context) {
    override fun updateWidget(widget: Widget, forecast: ForecastResponse) {
        try {
            val widgetMedView = RemoteViews(context.packageName, R.layout.tempest_layout)

            applyBackground(widgetMedView)

            bindLocation(forecast.locationName.orEmpty(), widget.type, widgetMedView, context)
            setClickIntent(widget, widgetMedView, TempestWidgetMed::class.java, context)

            bindCurrentTemperature(forecast, widgetMedView, context)
            bindDailySummary(forecast, widgetMedView, context)
            // Hourly data appears only in this medium variant; the large widgets call bindDays
            // instead.
            bindHours(forecast, widgetMedView, context)
            bindDayCondition(forecast, context, widgetMedView)

            appWidgetManager.updateAppWidget(widget.widgetId, widgetMedView)
        } catch (e: Exception) {
            timber.log.Timber.e(e)
        }
    }
}
