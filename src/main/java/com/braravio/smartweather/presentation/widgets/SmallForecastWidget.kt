/*
 * Renders the small forecast widget and sizes its contents to the widget. After binding location,
 * click target, current temperature, daily summary and feels-like value, it derives a text scale
 * and a layout scale from the widget id through computeScale and applies them before pushing the
 * views. Any exception is logged and skips the push.
 */
package com.braravio.smartweather.presentation.widgets

import android.content.Context
import android.widget.RemoteViews
import com.braravio.smartweather.R
import com.braravio.weatherstationsdk.sdk.forecast.model.ForecastResponse

class SmallForecastWidget(context: Context) : BaseWeatherWidget(context) {
    override fun updateWidget(widget: Widget, forecast: ForecastResponse) {
        try {
            val widgetSmallView = RemoteViews(context.packageName, R.layout.tempest_layout_small)

            applyBackground(widgetSmallView)

            bindLocation(forecast.locationName.orEmpty(), widget.type, widgetSmallView, context)
            setClickIntent(widget, widgetSmallView, TempestWidgetSmall::class.java, context)

            bindCurrentTemperature(forecast, widgetSmallView, context)
            bindDailySummary(forecast, widgetSmallView, context)
            bindFeelsLike(forecast, widgetSmallView, context)

            // Scale text and layouts to the widget's current size
            val textScale = computeScale(widget.widgetId, 86F, 102F)
            // includeFeelsLike is true because this widget binds the feels-like value just above.
            applyTextScale(widgetSmallView, textScale, includeFeelsLike = true)

            // Uses the smaller of two candidates, so layouts never scale past what the text scale
            // allows, nor past the second computeScale result. For example, candidates of 0.9 and
            // 0.8 give a layout scale of 0.8.
            val layoutScale = minOf(
                getTextScale(textScale),
                computeScale(widget.widgetId, 122F, 102F)
            )
            applyScaleLayouts(widgetSmallView, layoutScale)

            appWidgetManager.updateAppWidget(widget.widgetId, widgetSmallView)
        } catch (e: Exception) {
            timber.log.Timber.e(e)
        }
    }
}
