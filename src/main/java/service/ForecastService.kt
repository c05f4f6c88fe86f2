package service

import com.braravio.weatherstationsdk.sdk.forecast.model.ForecastResponse
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The forecast route of the REST API, for a station, a saved place (arbitrary location) or a bare
 * point, in the units asked for. The reply's keys are snake_case, read into the camelCase models.
 */
class ForecastService(retrofit: Retrofit) {

    interface Api {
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
            @Query("arbitrary_location_id") arbitraryLocationId: Int?,
        ): ForecastResponse
    }

    private val api: Api = retrofit.newBuilder()
        .apply {
            converterFactories().add(
                0,
                GsonConverterFactory.create(
                    GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
                )
            )
        }
        .build()
        .create(Api::class.java)

    suspend fun getForecast(
        stationId: Int?,
        lat: Double,
        lon: Double,
        unitsTemp: String,
        unitsWind: String,
        unitsPressure: String,
        unitsDistance: String,
        unitsPrecip: String,
        unitsOther: String,
        forecastHours: Int,
        arbitraryLocationId: Int? = null,
    ): ForecastResponse = api.getForecast(
        stationId, lat, lon, unitsTemp, unitsWind, unitsPressure, unitsDistance, unitsPrecip,
        unitsOther, forecastHours, arbitraryLocationId
    )

    /**
     * Fetches the station's forecast again each time its refreshIntervalSeconds (60 when missing)
     * has passed, and emits every reply.
     */
    fun observeForecast(
        stationId: Int,
        lat: Double,
        lon: Double,
        unitsTemp: String,
        unitsWind: String,
        unitsPressure: String,
        unitsDistance: String,
        unitsPrecip: String,
        unitsOther: String,
        forecastHours: Int,
    ): Flow<ForecastResponse> = flow {
        while (true) {
            val forecast = getForecast(
                stationId, lat, lon, unitsTemp, unitsWind, unitsPressure, unitsDistance,
                unitsPrecip, unitsOther, forecastHours
            )
            emit(forecast)
            delay(1000L * (forecast.refreshIntervalSeconds?.toLongOrNull() ?: 60L))
        }
    }
}
