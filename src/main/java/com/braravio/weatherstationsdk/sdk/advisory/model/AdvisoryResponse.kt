package com.braravio.weatherstationsdk.sdk.advisory.model

import androidx.annotation.Keep
import app.station.model.DeviceStatus
import w4.a_2
import w4.c_2

/**
 * Every field has a default, so the response can be built with no arguments.
 */
@Keep
data class AdvisoryResponse(
    @a_2
    @c_2("alerts")
    val alerts: List<Alert> = emptyList(),
    @a_2
    @c_2("debug")
    val debug: Debug = Debug(),
    @a_2
    @c_2("status")
    val status: DeviceStatus = DeviceStatus()
)
