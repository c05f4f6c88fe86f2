/*
 * Lists the three map display types that the style selector offers.
 */
package app.map

enum class MapType {
    NORMAL,
    SATELLITE,
    HYBRID,
}
