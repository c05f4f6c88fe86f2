/*
 * Models the cell_info section of HubInfo under the same JSON keys as CellularInfo. Here every
 * number is a signed Int and every field has a default, so a partial payload still yields a full
 * object.
 */
package com.braravio.weatherstationsdk.sdk.cell.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin also emits a no-argument constructor. Gson uses
 * it, leaving 0 or an empty string, rather than null, in any field whose key is missing.
 */
@Keep
data class CellInfo(
    @SerializedName("cellular_status")
    @Expose
    val cellularStatus: Int = 0,
    @SerializedName("cereg")
    @Expose
    val cereg: Int = 0,
    @SerializedName("signal_strength")
    @Expose
    val signalStrength: Int = 0,
    @SerializedName("ip_addr")
    @Expose
    val ipAddr: String = "",
    @SerializedName("bytes_rx")
    @Expose
    val bytesRx: Int = 0,
    @SerializedName("bytes_tx")
    @Expose
    val bytesTx: Int = 0,
    @SerializedName("tx_fail_count")
    @Expose
    val txFailCount: Int = 0,
    @SerializedName("tx_success_count")
    @Expose
    val txSuccessCount: Int = 0,
    @SerializedName("prev_tx_timestamp")
    @Expose
    val prevTxTimestamp: Int = 0,
    @SerializedName("prev_tx_success_timestamp")
    @Expose
    val prevTxSuccessTimestamp: Int = 0,
    @SerializedName("cell_model")
    @Expose
    val cellModel: String = "",
    @SerializedName("cell_firmware_version")
    @Expose
    val cellFirmwareVersion: String = "",
    @SerializedName("iccid")
    @Expose
    val iccid: String = ""
)
