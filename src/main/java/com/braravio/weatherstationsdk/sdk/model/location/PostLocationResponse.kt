/*
 * Holds one nullable id parsed by Gson, which stays null when the key is absent.
 */
package com.braravio.weatherstationsdk.sdk.model.location

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PostLocationResponse(
    @SerializedName("id")
    val id: Int? = null,
)
