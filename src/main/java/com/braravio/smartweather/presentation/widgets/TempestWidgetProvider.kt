/*
 * Reacts to widget broadcasts. Deletions remove each widget id's saved entry on a background
 * coroutine. Button clicks write the picked location into LocationPreferences, then start
 * SplashActivity in a fresh task. A click's "type" extra chooses the branch and its "id" extra
 * names the location.
 */
package com.braravio.smartweather.presentation.widgets

import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import com.braravio.smartweather.presentation.splash.SplashActivity
import id.LocationPreferences
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

open class TempestWidgetProvider : AppWidgetProvider(), CoroutineScope {
    /**
     * No Job is attached, so launched work has no parent that could cancel it.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default

    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        launch {
            // Each id has its own try, so one failed delete is logged and the remaining ids are
            // still processed.
            appWidgetIds?.forEach { widgetId ->
                try {
                    context?.let { WidgetPreferences(it).deleteWidget(widgetId) }
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        }
        super.onDeleted(context, appWidgetIds)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        if (context == null) {
            return
        }
        // Unknown or missing types skip the preference writes but still launch the app.
        if (intent?.action == "android.appwidget.action.APPWIDGET_BUTTON_CLICK") {
            val type = intent.getStringExtra("type")
            // Falls back to -1 when the extra is absent, and that value is stored as-is.
            val id = intent.getIntExtra("id", -1)
            when (type) {
                "current" -> {
                    LocationPreferences(context).isUserLocationActive = true
                }

                "hardware" -> {
                    LocationPreferences(context).isUserLocationActive = false
                    LocationPreferences(context).type = 0
                    LocationPreferences(context).id = id
                }

                "arbitrary" -> {
                    LocationPreferences(context).isUserLocationActive = false
                    LocationPreferences(context).type = 1
                    LocationPreferences(context).id = id
                }
            }
            val launchIntent = Intent(context, SplashActivity::class.java)
            // NEW_TASK is required to start an activity from a receiver's context, and CLEAR_TASK
            // drops any existing task first.
            launchIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(launchIntent)
        }
    }
}
