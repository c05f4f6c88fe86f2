package com.braravio.weatherstationsdk.sdk.forecast.model

import androidx.annotation.Keep
import w4.a_2
import w4.c_2

/**
 * Every field has a default. Categories starts as an empty list and is never null.
 */
@Keep
data class Scale(
    @a_2
    @c_2("categories")
    val categories: List<Category> = emptyList(),
    @a_2
    @c_2("name")
    val name: String = "",
    @a_2
    @c_2("short_name")
    val shortName: String = "",
    @a_2
    @c_2("display_max")
    val displayMax: String = ""
)
