/*
 * Carries API user details parsed by Gson; with every field defaulted, Kotlin adds a no-argument
 * constructor, so JSON keys left out keep their defaults.
 */
package com.braravio.weatherstationsdk.sdk.advisory.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class ApiUser(
    @Expose
    @SerializedName("accessToken")
    val accessToken: String = "",
    @Expose
    @SerializedName("clientId")
    val clientId: String = "",
    @Expose
    @SerializedName("clientName")
    val clientName: String = "",
    @Expose
    @SerializedName("scopes")
    val scopes: List<String> = listOf(),
    @Expose
    @SerializedName("uid")
    val uid: String = "",
    @Expose
    @SerializedName("wsConnectionLimit")
    val wsConnectionLimit: Int = 0
)
