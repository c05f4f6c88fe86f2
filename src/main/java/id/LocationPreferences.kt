/*
 * Stores location settings in two private SharedPreferences files. One holds the selected id, the
 * type, the mini map options and the user-location flag. The other maps each location id, stored
 * as a string key, to its sort position. Writes use apply, so later reads in the same process see
 * the new value at once while the disk write happens in the background.
 */
package id

import android.content.Context

import logging.Logger2

class LocationPreferences(context: Context) {
    private val localPreferences = context.getSharedPreferences("local_prefs", Context.MODE_PRIVATE)
    private val locationSortPreferences = context.getSharedPreferences("location_sort_order", Context.MODE_PRIVATE)

    fun clear() {
        localPreferences.edit().clear().apply()
        locationSortPreferences.edit().clear().apply()
    }
    /**
     * Reads back -1 when no id has been saved yet.
     */
    var id: Int
        get() = localPreferences.getInt("id", -1)
        set(id) = localPreferences.edit().putInt("id", id).apply()
    /**
     * A single non-numeric key or non-Int value throws here, and the whole result becomes an empty
     * map.
     */
    fun getSortOrder() = try {
            locationSortPreferences.all.map {
                it.key.toInt() to it.value as Int
            }.toMap()
        } catch (e: Exception) {
        mapOf<Int,Int>()
    }

    var type: Int
        get() = localPreferences.getInt("type", -1)
        set(type) = localPreferences.edit().putInt("type", type).apply()
    /**
     * Stored as the enum ordinal; an unknown ordinal such as 5 reads back as AUTO, and reordering
     * the enum changes what saved values mean.
     */
    var miniMapDisplayMode: MiniMapDisplayMode
        get() = localPreferences.getInt("mini_map_display_mode",
        MiniMapDisplayMode.AUTO.ordinal).let {
        MiniMapDisplayMode.values().getOrNull(it) ?: MiniMapDisplayMode.AUTO
    }
        set(displayMode) = localPreferences.edit().putInt(
        "mini_map_display_mode",
        displayMode.ordinal).apply()
    var miniMapPrecipChanceThreshold: Int
        get() = localPreferences.getInt("mini_map_precip_chance_threshold", 0)
        set(threshold) = localPreferences.edit().putInt(
        "mini_map_precip_chance_threshold",
        threshold).apply()
    var isUserLocationActive: Boolean
        get() = localPreferences.getBoolean("user_location_active", false)
        set(active) = localPreferences.edit().putBoolean(
        "user_location_active", active).apply()

    /**
     * Writes every pair through one editor; ids missing from the map keep their previously stored
     * order.
     */
    fun saveSortOrder(sortedList: Map<Int, Int>) = with(locationSortPreferences.edit()) {
        try {
            sortedList.forEach { (id, order) -> putInt(id.toString(), order) }
            apply()
        } catch (e: Exception) {
           Logger2.e(e)
        }
    }

    companion object {}

    enum class MiniMapDisplayMode { AUTO, ALWAYS, NEVER }
}
