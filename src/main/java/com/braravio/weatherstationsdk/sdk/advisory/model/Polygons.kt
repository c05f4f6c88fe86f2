package com.braravio.weatherstationsdk.sdk.advisory.model

import androidx.annotation.Keep
import w4.a_2
import w4.c_2

/**
 * One level deeper than BoundingBox: a list of polygons, each holding rings of points.
 */
@Keep
data class Polygons(
    @a_2
    @c_2("coordinates")
    val coordinates: List<List<List<List<Double>>>> = listOf(),
    @a_2
    @c_2("type")
    val type: String = ""
)
