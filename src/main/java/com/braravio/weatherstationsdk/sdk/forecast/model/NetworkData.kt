/*
 * Carries a network's display name with optional deep link and icon link.
 */
package com.braravio.weatherstationsdk.sdk.forecast.model

data class NetworkData(
    val networkDisplayName: String = "",
    val networkDeepLink: String? = null,
    val networkIconLink: String? = null,
)
