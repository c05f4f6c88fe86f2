package com.braravio.weatherstationsdk.sdk.advisory.model

import androidx.annotation.Keep
import w4.a_2
import w4.c_2

/**
 * Omitted arguments become an empty ApiUser, empty log and empty URL.
 */
@Keep
data class Debug(
    @a_2
    @c_2("api_user")
    val apiUser: ApiUser = ApiUser(),
    @a_2
    @c_2("log")
    val log: List<String> = listOf(),
    @a_2
    @c_2("request_url")
    val requestUrl: String = ""
)
