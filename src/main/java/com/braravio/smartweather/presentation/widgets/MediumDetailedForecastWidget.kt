/*
 * Renders the medium detailed forecast widget. It starts from the medium detailed layout, adds the
 * details block through bindDetails, then binds location, click target, current temperature and
 * daily summary before pushing the views for this widget's id. A thrown exception is logged and
 * nothing is pushed.
 */
package com.braravio.smartweather.presentation.widgets

import android.content.Context
import android.widget.RemoteViews
import com.braravio.smartweather.R
import com.braravio.weatherstationsdk.sdk.forecast.model.ForecastResponse

class MediumDetailedForecastWidget(context: Context) : BaseWeatherWidget(context) {
    override fun updateWidget(widget: Widget, forecast: ForecastResponse) {
        try {
            val widgetMedDetailedView = RemoteViews(context.packageName, R.layout.tempest_layout_detailed)

            applyBackground(widgetMedDetailedView)
            bindDetails(forecast, widgetMedDetailedView, context)

            bindLocation(forecast.locationName.orEmpty(), widget.type, widgetMedDetailedView, context)
            // Both medium variants share TempestWidgetMed as their click target class.
            setClickIntent(widget, widgetMedDetailedView, TempestWidgetMed::class.java, context)

            bindCurrentTemperature(forecast, widgetMedDetailedView, context)
            // Binds no hourly row and no day condition, unlike MediumForecastWidget.
            bindDailySummary(forecast, widgetMedDetailedView, context)

            appWidgetManager.updateAppWidget(widget.widgetId, widgetMedDetailedView)
        } catch (e: Exception) {
            timber.log.Timber.e(e)
        }
    }
}
