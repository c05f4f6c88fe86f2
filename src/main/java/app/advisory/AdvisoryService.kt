package app.advisory

import com.braravio.weatherstationsdk.sdk.advisory.model.AdvisoryResponse
import com.braravio.weatherstationsdk.sdk.advisory.model.AlertResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The REST routes for weather alerts: the alerts in force at a point, and one alert by id.
 */
interface AdvisoryService {
    @GET("alerts")
    suspend fun getAlerts(@Query("lat") lat: Double, @Query("lon") lon: Double): AdvisoryResponse?

    @GET("alerts/{id}")
    suspend fun getAlert(@Path("id") id: String): AlertResponse?
}
