/*
 * Renders the large detailed forecast widget. It builds one RemoteViews from the large detailed
 * layout, runs a fixed series of inherited bind helpers on it with the forecast, and then pushes
 * the finished views to the AppWidgetManager for this widget's id. If any step throws, the
 * exception is logged and updateAppWidget is never reached, so no partial views are pushed.
 */
package com.braravio.smartweather.presentation.widgets

import android.content.Context
import android.widget.RemoteViews
import com.braravio.smartweather.R
import com.braravio.weatherstationsdk.sdk.forecast.model.ForecastResponse

class LargeDetailedForecastWidget(context: Context) : BaseWeatherWidget(context) {
    override fun updateWidget(widget: Widget, forecast: ForecastResponse) {
        try {
            val widgetLargeDetailedView = RemoteViews(context.packageName, R.layout.tempest_layout_large_detailed)

            applyBackground(widgetLargeDetailedView)
            bindDetails(forecast, widgetLargeDetailedView, context)

            bindLocation(forecast.locationName.orEmpty(), widget.type, widgetLargeDetailedView, context)
            setClickIntent(widget, widgetLargeDetailedView, TempestWidgetLarge::class.java, context)

            bindCurrentTemperature(forecast, widgetLargeDetailedView, context)
            bindDailySummary(forecast, widgetLargeDetailedView, context)
            // Passes an explicit count of 3 days, while the plain large widget relies on the
            // helper's default count.
            bindDays(forecast, widgetLargeDetailedView, context, 3)

            appWidgetManager.updateAppWidget(widget.widgetId, widgetLargeDetailedView)
        } catch (e: Exception) {
            timber.log.Timber.e(e)
        }
    }

    companion object
}
