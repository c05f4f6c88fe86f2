/*
 * Pairs a device serial with its numeric id for one list row.
 */
package com.braravio.smartweather.presentation.setup

data class AddReplaceListItem(
    val serial: String,
    val deviceId: Int,
)
