/*
 * Holds one weather alert as mapped by Gson, with its text, timing epochs, geometry, issuer and
 * priority.
 */
package com.braravio.weatherstationsdk.sdk.advisory.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class Alert(
    @Expose
    @SerializedName("color")
    val color: String = "",
    @Expose
    @SerializedName("description")
    val description: String = "",
    @Expose
    @SerializedName("effective_epoch")
    val effectiveEpoch: Int = 0,
    @Expose
    @SerializedName("start_epoch")
    val startEpoch: Int = 0,
    @Expose
    @SerializedName("ends_epoch")
    val endsEpoch: Int = 0,
    @Expose
    @SerializedName("event")
    val event: String = "",
    @Expose
    @SerializedName("geom")
    val geom: Geom = Geom(),
    @Expose
    @SerializedName("id")
    val id: String = "",
    @Expose
    @SerializedName("issuer")
    val issuer: String = "",
    @Expose
    @SerializedName("priority")
    val priority: Int = 0
)
