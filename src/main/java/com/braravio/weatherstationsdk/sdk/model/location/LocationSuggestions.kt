/*
 * Wraps a Status and a list of Suggestion items read from JSON. Both have defaults, so a missing
 * key gives an empty Status or an empty list.
 */
package com.braravio.weatherstationsdk.sdk.model.location

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class LocationSuggestions(
    @Expose
    @SerializedName("status")
    val status: Status = Status(),
    @Expose
    @SerializedName("suggestions")
    val suggestions: List<Suggestion> = listOf()
)
