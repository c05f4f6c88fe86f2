/*
 * Pairs a nullable status code with a nullable status message.
 */
package com.braravio.weatherstationsdk.sdk.forecast.model

data class Status(
    val statusCode: Int?,
    val statusMessage: String?,
)
