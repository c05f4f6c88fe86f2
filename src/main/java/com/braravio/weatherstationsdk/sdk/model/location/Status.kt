package com.braravio.weatherstationsdk.sdk.model.location

import androidx.annotation.Keep
import w4.c_2

/**
 * A statusCode of -1 means the status was built from its defaults.
 */
@Keep
data class Status(
    @c_2("status_code")
    val statusCode: Int = -1,
    @c_2("status_message")
    val statusMessage: String = "",
)
