/*
 * Pairs a bounding box with a polygon geometry; each defaults to an empty instance when its JSON
 * key is absent.
 */
package com.braravio.weatherstationsdk.sdk.advisory.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class Geom(
    @Expose
    @SerializedName("bounding_box")
    val boundingBox: BoundingBox = BoundingBox(),
    @Expose
    @SerializedName("geom")
    val geom: Polygons = Polygons()
)
