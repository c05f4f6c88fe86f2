/*
 * Holds one snapshot of cellular link state, traffic counters, timestamps and modem identity as an
 * immutable value. Each property is bound to a snake_case JSON key, and the keys are the same as
 * those in CellInfo. Here, though, the status is a signed Byte, the numbers are unsigned, and no
 * field has a default.
 */
package com.braravio.weatherstationsdk.sdk.ble.parser.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class CellularInfo(
    @SerializedName("cellular_status")
    @Expose
    val cellularStatus: Byte,
    @SerializedName("cereg")
    @Expose
    val cereg: UByte,
    @SerializedName("signal_strength")
    @Expose
    val signalStrength: UByte,
    @SerializedName("ip_addr")
    @Expose
    val ipAddr: String,
    @SerializedName("bytes_rx")
    @Expose
    val bytesRx: UInt,
    @SerializedName("bytes_tx")
    @Expose
    val bytesTx: UInt,
    @SerializedName("tx_fail_count")
    @Expose
    val txFailCount: UInt,
    @SerializedName("tx_success_count")
    @Expose
    val txSuccessCount: UInt,
    @SerializedName("prev_tx_timestamp")
    @Expose
    val prevTxTimestamp: UInt,
    @SerializedName("prev_tx_success_timestamp")
    @Expose
    val prevTxSuccessTimestamp: UInt,
    @SerializedName("cell_model")
    @Expose
    val cellModel: String,
    @SerializedName("cell_firmware_version")
    @Expose
    val cellFirmwareVersion: String,
    @SerializedName("iccid")
    @Expose
    val iccid: String
)
