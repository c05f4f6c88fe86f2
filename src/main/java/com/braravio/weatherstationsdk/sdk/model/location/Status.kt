/*
 * Holds a parsed status code and message, with defaults for absent keys, so a missing code reads
 * -1.
 */
package com.braravio.weatherstationsdk.sdk.model.location

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Status(
    @SerializedName("status_code")
    val statusCode: Int = -1,
    @SerializedName("status_message")
    val statusMessage: String = "",
)
