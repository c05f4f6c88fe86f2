/*
 * Describes a device's lock state together with its hub flag, hardware capabilities, status and
 * station id, as read from JSON.
 */
package com.braravio.weatherstationsdk.sdk.model.device

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import app.station.model.DeviceStatus

/**
 * Every field is nullable and defaults to null, so an absent key reads as null rather than false
 * or zero.
 */
@Keep
data class DeviceLockedStatus(
    @Expose
    @SerializedName("is_device_locked")
    val isDeviceLocked: Boolean? = null,
    @Expose
    @SerializedName("is_tempest_one_hub")
    val isTempestOneHub: Boolean? = null,
    @Expose
    @SerializedName("hardware")
    val hardware: Hardware? = null,
    @Expose
    @SerializedName("status")
    val status: DeviceStatus? = null,
    @Expose
    @SerializedName("station_id")
    val stationId: Int? = null
)
