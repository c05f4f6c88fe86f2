package com.braravio.smartweather.presentation.widgets

import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * Schema changes to Widget need a higher version, and the builder adds no migrations.
 */
@Database(entities = [Widget::class], version = 1, exportSchema = false)
abstract class WidgetDatabase : RoomDatabase() {

    abstract fun widgetStore(): WidgetStore

}
