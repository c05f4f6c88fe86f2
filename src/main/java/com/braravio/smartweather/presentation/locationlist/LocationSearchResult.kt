/*
 * Entries of a location search list: a named result with its key, or one arbitrary-location entry.
 */
package com.braravio.smartweather.presentation.locationlist

sealed class LocationSearchResult {
    data class LocationResult(val name: String, val key: String): LocationSearchResult()
    object ArbitraryLocationItem : LocationSearchResult()
}
