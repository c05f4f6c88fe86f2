/*
 * Tests whether a coordinate lies inside a fixed latitude/longitude box, edges included.
 */
package app.map

class GeoRegions {
    companion object {
        fun isInUnitedStates(lat: Double, lon: Double): Boolean {
            return lon >= -130.0 && lon <= -60.0 && lat >= 20.0 && lat <= 55.0
        }
    }
}
