package com.braravio.weatherstationsdk.sdk.advisory.model

import androidx.annotation.Keep
import w4.a_2
import w4.c_2

/**
 * Kept from shrinking so property names survive. Every property has a default, so it can be built
 * with no arguments.
 */
@Keep
data class ApiUser(
    @a_2
    @c_2("accessToken")
    val accessToken: String = "",
    @a_2
    @c_2("clientId")
    val clientId: String = "",
    @a_2
    @c_2("clientName")
    val clientName: String = "",
    @a_2
    @c_2("scopes")
    val scopes: List<String> = listOf(),
    @a_2
    @c_2("uid")
    val uid: String = "",
    @a_2
    @c_2("wsConnectionLimit")
    val wsConnectionLimit: Int = 0
)
