/*
 * Holds a named latitude and longitude point for Gson mapping, with defaults for every field.
 */
package com.braravio.weatherstationsdk.sdk.model.location

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ArbitraryLocation(
        @SerializedName("latitude") val latitude: Double = 0.0,
        @SerializedName("longitude") val longitude: Double = 0.0,
        @SerializedName("name") val name: String = ""
)
