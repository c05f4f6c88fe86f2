/*
 * Callback through which a list passes its chosen item.
 */
package com.braravio.smartweather.presentation.setup

interface ItemSelectedListener<T> {
    fun onItemSelected(item: T)
}
