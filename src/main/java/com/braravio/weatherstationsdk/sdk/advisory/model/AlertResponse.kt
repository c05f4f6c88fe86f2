/*
 * Wraps a single Alert together with a DeviceStatus, using the same Gson field mapping and empty
 * defaults as AdvisoryResponse.
 */
package com.braravio.weatherstationsdk.sdk.advisory.model

import androidx.annotation.Keep
import app.station.model.DeviceStatus
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class AlertResponse(
    @Expose
    @SerializedName("alert")
    val alert: Alert = Alert(),
    @Expose
    @SerializedName("status")
    val status: DeviceStatus = DeviceStatus()
)
