/*
 * Compares two lists of location search results so DiffUtil can work out which rows were inserted,
 * removed, moved or changed. DiffUtil first asks areItemsTheSame to pair up rows, and calls
 * areContentsTheSame only for pairs it accepted. The single arbitrary-location entry always
 * matches itself, named results match by name and key, and a pair of different kinds never
 * matches.
 */
package com.braravio.smartweather.presentation.locationlist

import androidx.recyclerview.widget.DiffUtil

class LocationDiffCallback(private val oldList: List<LocationSearchResult>,
                           private val newList: List<LocationSearchResult>) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size
    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {

        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]

        if (oldItem is LocationSearchResult.ArbitraryLocationItem &&
            newItem is LocationSearchResult.ArbitraryLocationItem) {
            return true
        }

        if (oldItem is LocationSearchResult.LocationResult &&
            newItem is LocationSearchResult.LocationResult) {
            return oldItem.name == newItem.name && oldItem.key == newItem.key
        }
        return false
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]

        if (oldItem is LocationSearchResult.ArbitraryLocationItem &&
            newItem is LocationSearchResult.ArbitraryLocationItem) {
            return true
        }

        if (oldItem is LocationSearchResult.LocationResult &&
            newItem is LocationSearchResult.LocationResult) {
            // LocationResult is a data class holding only name and key, so this equality checks
            // the same fields as areItemsTheSame, and a matched pair is never reported as changed.
            return oldItem == newItem
        }
        return false
    }
}
