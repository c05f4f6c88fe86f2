/*
 * Carries three integer status codes under snake_case JSON keys, forming the api_info section of
 * HubInfo.
 */
package com.braravio.weatherstationsdk.sdk.cell.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * With every parameter defaulted, Gson can build this without arguments, so absent keys stay 0.
 */
@Keep
data class ApiInfo(
    @SerializedName("mqtt_status")
    @Expose
    val mqttStatus: Int = 0,
    @SerializedName("sntp_status")
    @Expose
    val sntpStatus: Int = 0,
    @SerializedName("wifi_status")
    @Expose
    val wifiStatus: Int = 0
)
