package com.braravio.weatherstationsdk.sdk.advisory.model

import androidx.annotation.Keep
import w4.a_2
import w4.c_2

/**
 * Pairs the outer bounding box with the detailed shape; both default empty.
 */
@Keep
data class Geom(
    @a_2
    @c_2("bounding_box")
    val boundingBox: BoundingBox = BoundingBox(),
    @a_2
    @c_2("geom")
    val geom: Polygons = Polygons()
)
