/*
 * Holds a parsed key and name, and @Expose keeps both if Gson skips unexposed fields.
 */
package com.braravio.weatherstationsdk.sdk.model.location

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class Suggestion(
    @Expose @SerializedName("key")
    val key: String = "",
    @Expose @SerializedName("name")
    val name: String = "",
)
