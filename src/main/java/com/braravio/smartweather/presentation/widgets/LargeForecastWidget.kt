/*
 * Renders the large forecast widget. It fills one RemoteViews from the large layout with location,
 * click target, current temperature, daily summary, day rows and day condition, then pushes it for
 * this widget's id. Any exception is logged and skips the push.
 */
package com.braravio.smartweather.presentation.widgets

import android.content.Context
import android.widget.RemoteViews
import com.braravio.smartweather.R
import com.braravio.weatherstationsdk.sdk.forecast.model.ForecastResponse

class LargeForecastWidget(context: Context) : BaseWeatherWidget(context) {
    override fun updateWidget(widget: Widget, forecast: ForecastResponse) {
        try {
            val widgetLargeView = RemoteViews(context.packageName, R.layout.tempest_layout_large)

            applyBackground(widgetLargeView)

            bindLocation(forecast.locationName.orEmpty(), widget.type, widgetLargeView, context)
            // Targets the same TempestWidgetLarge class as the detailed large widget.
            setClickIntent(widget, widgetLargeView, TempestWidgetLarge::class.java, context)

            bindCurrentTemperature(forecast, widgetLargeView, context)
            bindDailySummary(forecast, widgetLargeView, context)
            bindDays(forecast, widgetLargeView, context)
            // The detailed large variant calls bindDetails instead of this day-condition step.
            bindDayCondition(forecast, context, widgetLargeView)

            appWidgetManager.updateAppWidget(widget.widgetId, widgetLargeView)
        } catch (e: Exception) {
            timber.log.Timber.e(e)
        }
    }
}
