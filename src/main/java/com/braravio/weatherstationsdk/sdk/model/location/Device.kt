/*
 * Maps one device's status record from JSON through Gson. It holds identity fields, firmware and
 * state strings, epoch and timestamp integers, uptime, voltage, signal strength and a sensor
 * status code.
 */
package com.braravio.weatherstationsdk.sdk.model.location

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class Device(
        @Expose @SerializedName("device_id") val deviceId: Int = 0,
        @Expose @SerializedName("serial_number") val serialNumber: String = "",
        @Expose @SerializedName("name") val name: String = "",
        @Expose @SerializedName("firmware_revision") val firmwareRevision: String = "",
        @Expose @SerializedName("last_mqtt_ob_epoch") val lastMqttObEpoch: Int = 0,
        @Expose @SerializedName("last_ob_epoch") val lastObEpoch: Int = 0,
        @Expose @SerializedName("state") val state: String = "",
        @Expose @SerializedName("uptime") val uptime: Int = 0,
        @Expose @SerializedName("voltage") val voltage: Double = 0.0,
        @Expose @SerializedName("rssi") val rssi: Int = 0,
        @Expose @SerializedName("sensor_status") val sensorStatus: Int = 0,
        @Expose @SerializedName("last_status_received_timestamp") val lastStatusReceivedTimestamp: Int= 0,
        @Expose @SerializedName("last_status_hub_timestamp") val lastStatusHubTimestamp: Int = 0,
        @Expose @SerializedName("state_epoch") val stateEpoch: Int = 0
)
