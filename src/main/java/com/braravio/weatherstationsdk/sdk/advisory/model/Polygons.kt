/*
 * Polygon geometry whose coordinates nest one level deeper than BoundingBox: polygons, then rings,
 * then points, then each point's numbers.
 */
package com.braravio.weatherstationsdk.sdk.advisory.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class Polygons(
    @Expose
    @SerializedName("coordinates")
    val coordinates: List<List<List<List<Double>>>> = listOf(),
    @Expose
    @SerializedName("type")
    val type: String = ""
)
