package com.braravio.weatherstationsdk.sdk.model.location

import androidx.annotation.Keep
import w4.c_2

/**
 * id is null unless a value is given, so callers must check it first.
 */
@Keep
data class PostLocationResponse(
    @c_2("id")
    val id: Int? = null,
)
