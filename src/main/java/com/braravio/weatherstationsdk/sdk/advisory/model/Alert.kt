package com.braravio.weatherstationsdk.sdk.advisory.model

import androidx.annotation.Keep
import w4.a_2
import w4.c_2

/**
 * Defaults are empty strings and zeros. The epoch fields are Int, so values above 2,147,483,647 do
 * not fit.
 */
@Keep
data class Alert(
    @a_2
    @c_2("color")
    val color: String = "",
    @a_2
    @c_2("description")
    val description: String = "",
    @a_2
    @c_2("effective_epoch")
    val effectiveEpoch: Int = 0,
    @a_2
    @c_2("start_epoch")
    val startEpoch: Int = 0,
    @a_2
    @c_2("ends_epoch")
    val endsEpoch: Int = 0,
    @a_2
    @c_2("event")
    val event: String = "",
    @a_2
    @c_2("geom")
    val geom: Geom = Geom(),
    @a_2
    @c_2("id")
    val id: String = "",
    @a_2
    @c_2("issuer")
    val issuer: String = "",
    @a_2
    @c_2("priority")
    val priority: Int = 0
)
