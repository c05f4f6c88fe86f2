/*
 * Declares the Retrofit forecast call and, as an extension on the same interface, a cold Flow that
 * polls it. Each collector runs its own loop: fetch, emit, wait, then fetch again. The loop ends
 * only when collection is cancelled or a call throws, which ends the flow with that error.
 */
package service

import com.braravio.weatherstationsdk.sdk.forecast.model.ForecastResponse
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.http.GET
import retrofit2.http.Query

/** The forecast route of the REST API (Retrofit). */
interface ForecastService {

    /**
     * A null station id or location id leaves that query parameter out of the request.
     */
    @GET("better_forecast")
    suspend fun getForecast(
        @Query("station_id") stationId: Int?,
        @Query("lat") lat: Double,
        @Query("lon") lon: Double,
        @Query("units_temp") unitsTemp: String,
        @Query("units_wind") unitsWind: String,
        @Query("units_pressure") unitsPressure: String,
        @Query("units_distance") unitsDistance: String,
        @Query("units_precip") unitsPrecip: String,
        @Query("units_other") unitsOther: String,
        @Query("forecast_hours") forecastHours: Int,
        @Query("location_id") arbitraryLocationId: Int? = null
    ): ForecastResponse
}

/**
 * The station's forecast, fetched again after each reply's refreshIntervalSeconds (60 s when it
 * has none), for as long as the flow is collected.
 */
fun ForecastService.observeForecast(
    stationId: Int,
    lat: Double,
    lon: Double,
    unitsTemp: String,
    unitsWind: String,
    unitsPressure: String,
    unitsDistance: String,
    unitsPrecip: String,
    unitsOther: String,
    forecastHours: Int
): Flow<ForecastResponse> = flow {
    while (true) {
        val forecast = getForecast(
            stationId, lat, lon, unitsTemp, unitsWind, unitsPressure, unitsDistance, unitsPrecip,
            unitsOther, forecastHours
        )
        emit(forecast)
        // refreshIntervalSeconds is parsed as seconds. For example, "300" waits 300 000 ms, and a
        // missing or non-numeric value falls back to 60 s.
        delay(1000L * (forecast.refreshIntervalSeconds?.toLongOrNull() ?: 60L))
    }
}
