/*
 * Stores, reads and removes Widget records by id through the Room widget database.
 */
package com.braravio.smartweather.presentation.widgets

import android.content.Context
import androidx.room.Room

class WidgetPreferences(private val context: Context) {
    /**
     * Each WidgetPreferences builds its own database handle on the same file.
     */
    private val database = Room.databaseBuilder(context, WidgetDatabase::class.java, "widget-db").build()

    /**
     * clearAllTables is not a suspend call, and Room rejects it on the main thread.
     */
    fun clear() {
        database.clearAllTables()
    }

    /**
     * An id with no stored row makes this a no-op.
     */
    suspend fun deleteWidget(widgetId: Int) {
        val widget = database.widgetStore().getWidget(widgetId)
        widget?.let {
            database.widgetStore().deleteWidget(it)
        }
    }

    suspend fun getWidget(widgetId: Int): Widget? {
        return database.widgetStore().getWidget(widgetId)
    }

    suspend fun saveWidget(widgetConfig: Widget) {
        return database.widgetStore().insertWidget(widgetConfig)
    }

}
