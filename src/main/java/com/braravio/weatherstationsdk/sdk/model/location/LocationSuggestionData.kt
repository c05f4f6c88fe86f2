/*
 * Maps one location suggestion's latitude, longitude, name and Status from JSON.
 */
package com.braravio.weatherstationsdk.sdk.model.location

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so Kotlin generates a no-argument constructor for Gson. A missing
 * key then keeps 0.0, an empty name or a new Status.
 */
@Keep
data class LocationSuggestionData (
    @Expose
    @SerializedName("lat")
    val lat: Double = 0.0,
    @Expose
    @SerializedName("lon")
    val lon: Double = 0.0,
    @Expose
    @SerializedName("name")
    val name: String = "",
    @Expose
    @SerializedName("status")
    val status: Status = Status()
)
