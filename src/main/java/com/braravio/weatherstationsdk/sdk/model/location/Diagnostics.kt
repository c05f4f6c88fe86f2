/*
 * Maps one diagnostics JSON record for a location's station onto Kotlin properties through Gson,
 * with @SerializedName tying each property to its snake_case key. The record holds IDs, cellular
 * and Wi-Fi signal values, hub and device online and offline counts, uptime, status timestamps,
 * the nested device list and a Status.
 */
package com.braravio.weatherstationsdk.sdk.model.location

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class Diagnostics(
    @Expose
    @SerializedName("location_id")
    val locationId: Int = 0,

    @Expose
    @SerializedName("station_id")
    val stationId: Int = 0,

    @Expose
    @SerializedName("name")
    val name: String = "",

    @Expose
    @SerializedName("serial_number")
    val serialNumber: String = "",

    @Expose
    @SerializedName("cellular_status")
    val cellularStatus: Int?,

    @Expose
    @SerializedName("cell_rssi")
    val cellRssi: Int?,

    @Expose
    @SerializedName("firmware_revision")
    val firmwareRevision: String = "",

    @Expose
    @SerializedName("state")
    val state: String = "",

    @Expose
    @SerializedName("state_epoch")
    val stateEpoch: Int = 0,

    @Expose
    @SerializedName("tip_id")
    val tipId: Int = 0,

    @Expose
    @SerializedName("hub_online_count")
    val hubOnlineCount: Int = 0,

    @Expose
    @SerializedName("hub_offline_count")
    val hubOfflineCount: Int = 0,

    @Expose
    @SerializedName("device_online_count")
    val deviceOnlineCount: Int = 0,

    @Expose
    @SerializedName("device_offline_count")
    val deviceOfflineCount: Int = 0,

    @Expose
    @SerializedName("is_wifi_ready")
    val isWifiReady: Boolean = false,

    @Expose
    @SerializedName("uptime")
    val uptime: Int = 0,

    @Expose
    @SerializedName("rssi")
    val rssi: Int = 0,

    @Expose
    @SerializedName("last_status_received_timestamp")
    val lastStatusReceivedTimestamp: Int = 0,

    @Expose
    @SerializedName("last_status_hub_timestamp")
    val lastStatusHubTimestamp: Int = 0,

    @Expose
    @SerializedName("devices")
    val devices: List<Device> = emptyList(),

    @Expose
    @SerializedName("status")
    val status: com.braravio.weatherstationsdk.sdk.model.location.Status
)
