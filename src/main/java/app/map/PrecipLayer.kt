/*
 * Names the precipitation layer; its toString returns the lowercase "precip" rather than the
 * constant's name.
 */
package app.map

enum class PrecipLayer {
    PRECIP {
        override fun toString() = "precip"
    },
}
