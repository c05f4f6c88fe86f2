/*
 * Holds the base URL that a client works against.
 */
package com.braravio.weatherstationsdk.sdk.forecast.model

data class Client(
    val baseUrl: String
)
