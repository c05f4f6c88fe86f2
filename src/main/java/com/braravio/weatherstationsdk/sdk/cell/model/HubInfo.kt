package com.braravio.weatherstationsdk.sdk.cell.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * cell_info maps to CellInfo, whose defaults fill the keys it lacks; any absent section stays null.
 */
@Keep
data class HubInfo(
    @SerializedName("api_info")
    @Expose
    val apiInfo: ApiInfo? = null,
    @SerializedName("wifi_info")
    @Expose
    val wifiInfo: WifiInfo? = null,
    @SerializedName("cell_info")
    @Expose
    val cellInfo: CellInfo? = null
)
