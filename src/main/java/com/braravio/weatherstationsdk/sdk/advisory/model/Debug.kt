/*
 * Debug data parsed by Gson: a nested ApiUser, log lines and the request URL, with snake_case JSON
 * keys mapped to camelCase properties.
 */
package com.braravio.weatherstationsdk.sdk.advisory.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class Debug(
    @Expose
    @SerializedName("api_user")
    val apiUser: ApiUser = ApiUser(),
    @Expose
    @SerializedName("log")
    val log: List<String> = listOf(),
    @Expose
    @SerializedName("request_url")
    val requestUrl: String = ""
)
