/*
 * Gson model that maps the JSON frames array onto timestamps.
 */
package timerange

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TimerangeResponse(
    @Expose
    @SerializedName("frames")
    val timestamps: List<String> = listOf()
)
