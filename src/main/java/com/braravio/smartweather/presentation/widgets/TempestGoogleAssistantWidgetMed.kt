/*
 * Redraws the assistant-style medium widget in the background. Each update broadcast starts one IO
 * coroutine per widget id, and each coroutine asks a new WidgetUpdater, built on the injected
 * repository, to refresh the widget.
 */
package com.braravio.smartweather.presentation.widgets

import android.appwidget.AppWidgetManager
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.weather.ForecastRepository
import kotlin.coroutines.CoroutineContext

class TempestGoogleAssistantWidgetMed : InjectableWidgetReceiver(), CoroutineScope {

    /**
     * Must be assigned before onUpdate runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var forecastRepository: ForecastRepository

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {

        for (appWidgetId in appWidgetIds) {
            val widgetUpdater  = WidgetUpdater(context, forecastRepository)

            // The updater call takes no widget id, so each launch repeats the same refresh.
            launch {
                widgetUpdater.updateGoogleAssistantWidget()
            }
        }
    }

    /**
     * Every launch here runs on the IO dispatcher with no parent Job, so nothing in this receiver
     * cancels them.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

}
