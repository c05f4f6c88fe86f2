/*
 * Stores and reads the map type by enum name in the "swd_pref" preferences, and converts it to an
 * integer code.
 */
package app.map

import android.content.Context

class MapTypePrefs {
    companion object {
        fun getMapType(context: Context): MapType {
            val str = context.getSharedPreferences("swd_pref", Context.MODE_PRIVATE).getString("mapType", MapType.NORMAL.name)
            // A missing key yields NORMAL; a stored name that matches no MapType makes valueOf
            // throw IllegalArgumentException.
            return MapType.valueOf(str!!)
        }

        fun setMapType(context: Context, mapType: MapType) {
            val edit = context.getSharedPreferences("swd_pref", Context.MODE_PRIVATE).edit()
            edit.putString("mapType", mapType.name)
            edit.apply()
        }

        fun getGlMapType(context: Context): Int {
            return when (getMapType(context)) {
                MapType.NORMAL -> 1
                MapType.SATELLITE -> 2
                MapType.HYBRID -> 4
            }
        }
    }
}
