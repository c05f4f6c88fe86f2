/*
 * All fields except networkData are nullable; networkData defaults to an empty list.
 */
package com.braravio.weatherstationsdk.sdk.forecast.model

data class Station(
    val elevation: String?,
    val agl: String?,
    val isStationOnline: Boolean?,
    val includesTempest: Boolean?,
    val networkData: List<NetworkData> = emptyList(),
    val state: String?,
)
