/*
 * Holds one network's gateway, IP address, MAC address and subnet mask as strings, mapped by Gson
 * from snake_case JSON keys.
 */
package com.braravio.weatherstationsdk.sdk.cell.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a key missing from the JSON leaves that field as an empty
 * string.
 */
@Keep
data class WifiInfo(
    @Expose
    @SerializedName("gateway")
    val gateway: String = "",
    @Expose
    @SerializedName("ip_address")
    val ipAddress: String = "",
    @Expose
    @SerializedName("mac_address")
    val macAddress: String = "",
    @Expose
    @SerializedName("subnet_mask")
    val subnetMask: String = "",
)
