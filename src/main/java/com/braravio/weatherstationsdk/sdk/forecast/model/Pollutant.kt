package com.braravio.weatherstationsdk.sdk.forecast.model

import androidx.annotation.Keep
import w4.a_2
import w4.c_2

@Keep
data class Pollutant(
    @a_2
    @c_2("aqi")
    val aqi: String = "",
    @a_2
    @c_2("category")
    val category: String = "",
    @a_2
    @c_2("category_id")
    val categoryId: String = "",
    @a_2
    @c_2("concentration")
    val concentration: String = "",
    @a_2
    @c_2("name")
    val name: String = "",
    @a_2
    @c_2("primary")
    val primary: Boolean = false,
    @a_2
    @c_2("unit")
    val unit: String = ""
)
