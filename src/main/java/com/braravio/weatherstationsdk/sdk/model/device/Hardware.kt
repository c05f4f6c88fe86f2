/*
 * Lists a device's hardware type and which connections (Wi-Fi, cellular, Ethernet) it has.
 */
package com.braravio.weatherstationsdk.sdk.model.device

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * These fields are non-null primitives with no defaults, so callers always get a value.
 */
@Keep
data class Hardware(
    @Expose
    @SerializedName("hardware_type")
    val hardwareType: Int,
    @Expose
    @SerializedName("wifi")
    val wifi: Boolean,
    @Expose
    @SerializedName("cellular")
    val cellular: Boolean,
    @Expose
    @SerializedName("ethernet")
    val ethernet: Boolean
)
