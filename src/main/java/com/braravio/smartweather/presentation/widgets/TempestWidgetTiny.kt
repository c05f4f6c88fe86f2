/*
 * Tiny widget provider that reschedules the periodic update work after the base class has handled
 * a resize or options change.
 */
package com.braravio.smartweather.presentation.widgets

import android.appwidget.AppWidgetManager
import android.content.Context
import android.os.Bundle

class  TempestWidgetTiny : TempestWidgetProvider() {
    override fun onAppWidgetOptionsChanged(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetId: Int, newOptions: Bundle?) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)

        // A null context skips rescheduling. Because schedule replaces the existing job, each
        // change restarts the period.
        context?.let {
            UpdateWidgetWorker.schedule(it.applicationContext)
        }
    }
}
