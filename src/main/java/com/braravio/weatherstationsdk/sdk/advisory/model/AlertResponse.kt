package com.braravio.weatherstationsdk.sdk.advisory.model

import androidx.annotation.Keep
import app.station.model.DeviceStatus
import w4.a_2
import w4.c_2

/**
 * Defaults let this response be built with no arguments.
 */
@Keep
data class AlertResponse(
    @a_2
    @c_2("alert")
    val alert: Alert = Alert(),
    @a_2
    @c_2("status")
    val status: DeviceStatus = DeviceStatus()
)
