package com.braravio.weatherstationsdk.sdk.model.location

import androidx.annotation.Keep
import w4.a_2
import w4.c_2

/**
 * Both fields have defaults, so the class can be built with no arguments.
 */
@Keep
data class Suggestion(
    @a_2 @c_2("key")
    val key: String = "",
    @a_2 @c_2("name")
    val name: String = "",
)
