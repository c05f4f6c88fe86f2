package com.braravio.weatherstationsdk.sdk.advisory.model

import androidx.annotation.Keep
import w4.a_2
import w4.c_2

/**
 * Three list levels: rings, then points, then each point's numbers.
 */
@Keep
data class BoundingBox(
    @a_2
    @c_2("coordinates")
    val coordinates: List<List<List<Double>>> = listOf(),
    @a_2
    @c_2("type")
    val type: String = ""
)
