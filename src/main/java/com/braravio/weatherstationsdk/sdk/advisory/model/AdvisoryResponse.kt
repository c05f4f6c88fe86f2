/*
 * Maps an advisory payload through Gson field names onto a list of alerts, a debug block and a
 * device status. Defaults give an empty list and empty nested objects whenever the class is
 * constructed without arguments.
 */
package com.braravio.weatherstationsdk.sdk.advisory.model

import androidx.annotation.Keep
import app.station.model.DeviceStatus
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class AdvisoryResponse(
    @Expose
    @SerializedName("alerts")
    val alerts: List<Alert> = emptyList(),
    @Expose
    @SerializedName("debug")
    val debug: Debug = Debug(),
    @Expose
    @SerializedName("status")
    val status: DeviceStatus = DeviceStatus()
)
