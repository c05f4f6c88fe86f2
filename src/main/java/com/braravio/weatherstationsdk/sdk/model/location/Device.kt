package com.braravio.weatherstationsdk.sdk.model.location

import androidx.annotation.Keep
import w4.a_2
import w4.c_2

@Keep
data class Device(
        @a_2 @c_2("device_id") val deviceId: Int = 0,
        @a_2 @c_2("serial_number") val serialNumber: String = "",
        @a_2 @c_2("name") val name: String = "",
        @a_2 @c_2("firmware_revision") val firmwareRevision: String = "",
        @a_2 @c_2("last_mqtt_ob_epoch") val lastMqttObEpoch: Int = 0,
        @a_2 @c_2("last_ob_epoch") val lastObEpoch: Int = 0,
        @a_2 @c_2("state") val state: String = "",
        @a_2 @c_2("uptime") val uptime: Int = 0,
        @a_2 @c_2("voltage") val voltage: Double = 0.0,
        @a_2 @c_2("rssi") val rssi: Int = 0,
        @a_2 @c_2("sensor_status") val sensorStatus: Int = 0,
        @a_2 @c_2("last_status_received_timestamp") val lastStatusReceivedTimestamp: Int= 0,
        @a_2 @c_2("last_status_hub_timestamp") val lastStatusHubTimestamp: Int = 0,
        @a_2 @c_2("state_epoch") val stateEpoch: Int = 0
)
