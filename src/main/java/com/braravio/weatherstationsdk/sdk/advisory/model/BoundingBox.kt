/*
 * Holds a bounding box as a type name and coordinates nested three deep: rings, then points, then
 * each point's numbers.
 */
package com.braravio.weatherstationsdk.sdk.advisory.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class BoundingBox(
    @Expose
    @SerializedName("coordinates")
    val coordinates: List<List<List<Double>>> = listOf(),
    @Expose
    @SerializedName("type")
    val type: String = ""
)
