/*
 * Describes a named rating scale read through Gson, with its categories, short name and display
 * maximum.
 */
package com.braravio.weatherstationsdk.sdk.forecast.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The defaults leave an empty list, not null, when categories is absent.
 */
@Keep
data class Scale(
    @Expose
    @SerializedName("categories")
    val categories: List<Category> = emptyList(),
    @Expose
    @SerializedName("name")
    val name: String = "",
    @Expose
    @SerializedName("short_name")
    val shortName: String = "",
    @Expose
    @SerializedName("display_max")
    val displayMax: String = ""
)
