/*
 * Retrofit service whose one suspending GET loads precipitation frames, sending apiKey as api_key.
 */
package radar

import retrofit2.http.GET
import retrofit2.http.Query
import timerange.TimerangeResponse

interface RadarApi {
    @GET("/tiles/v1/precip/frames.json")
    suspend fun getPrecipFrames(@Query("api_key") apiKey: String): TimerangeResponse
}
