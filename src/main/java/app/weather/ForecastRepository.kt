/*
 * Supplies weather forecasts keyed by station id or arbitrary location id, keeping the latest
 * fetched response and its fetch time in memory. A cached forecast is returned while it is younger
 * than the caller's maximum age, or else the response's own refresh interval. Otherwise a new
 * forecast is fetched through ForecastService. When neither id is given, the fetched forecast is
 * renamed with a reverse-geocoded locality. A failed fetch falls back to whatever was cached, and
 * observeForecast hands the service's flow through with no caching.
 */
package app.weather

import android.content.Context
import android.location.Geocoder
import android.location.Location
import com.braravio.weatherstationsdk.sdk.forecast.model.ForecastResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import logging.Logger2
import com.braravio.smartweather.R
import service.ForecastService
import service.observeForecast

class ForecastRepository(private val context: Context, private val forecastService: ForecastService) {
    private val defaultRefreshIntervalSeconds = 60

    /**
     * Entries here and in cacheTimes are written together, only after a successful non-forced
     * fetch; a missing time reads as 0, so its age always exceeds any window.
     */
    private val forecastCache = mutableMapOf<ForecastId, ForecastResponse>()
    private val cacheTimes = mutableMapOf<ForecastId, Long>()

    private val locationNames = mutableMapOf<ForecastId, Triple<Location?, String, String>>()
    private val lastFetchTimes = mutableMapOf<ForecastId, Long>()

    /**
     * @param maxAgeMillis: Maximum age of the cached forecast in order to return it.
     */
    suspend fun getForecast(
        lat: Double,
        lon: Double,
        unitsTemp: String,
        unitsWind: String,
        unitsPressure: String,
        unitsDistance: String,
        unitsPrecip: String,
        unitsOther: String,
        forecastHours: Int,
        stationId: Int? = null,
        arbitraryLocationId: Int? = null,
        forceRefresh: Boolean = false,
        maxAgeMillis: Long? = null
    ): ForecastResponse? {
        Logger2.debug("Refreshing forecast for stationId $stationId | arbitraryLocationId $arbitraryLocationId")
        val locationId = ForecastId(stationId, arbitraryLocationId)

        val cachedForecast = forecastCache[locationId]
        val cachedTime = cacheTimes[locationId] ?: 0L
        val age = System.currentTimeMillis() - cachedTime
        // The interval comes from the cached response's text field; if it is absent or not
        // numeric, 60 seconds is used, so "300" gives a 300000 ms window.
        val refreshInterval = cachedForecast?.refreshIntervalSeconds?.toIntOrNull() ?: defaultRefreshIntervalSeconds

        // An explicit maxAgeMillis replaces the interval window: a forecast cached 45 s ago passes
        // a 60 s interval but is refetched when maxAgeMillis is 30000.
        if (age <= (maxAgeMillis ?: (1000L * refreshInterval)) && cachedForecast != null && !forceRefresh) {
            Logger2.debug("Returning cached forecast")
            return cachedForecast
        }

        Logger2.debug("Returning new forecast")

        // All such requests share the key ForecastId(null, null) whatever their coordinates, and
        // only they get a geocoded name.
        val isForAnyLocation = stationId == null && arbitraryLocationId == null

        return try {
            val locationName = if (isForAnyLocation) {
                reverseGeocode(lat, lon)
            } else {
                null
            }

            val newForecast = forecastService.getForecast(
                stationId,
                lat,
                lon,
                unitsTemp,
                unitsWind,
                unitsPressure,
                unitsDistance,
                unitsPrecip,
                unitsOther,
                forecastHours,
                arbitraryLocationId = arbitraryLocationId
            ).let { forecastResponse ->
                locationName?.let {
                    forecastResponse.copy(locationName = it)
                } ?: forecastResponse
            }

            // A forced fetch also leaves the older cached entry and its timestamp untouched.
            if (!forceRefresh) {
                forecastCache[locationId] = newForecast
                cacheTimes[locationId] = System.currentTimeMillis()
            } else {
                // Do nothing. A forced refresh call will not return the cached forecast so we should not attempt to cache it either.
            }

            newForecast
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other failure returns the cached forecast regardless of its age or forceRefresh,
            // or null when nothing was cached.
            cachedForecast // TODO: Should we throw
        }
    }

    /**
     * Unlike getForecast, this neither reads nor fills the cache and takes a required station id.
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
        forecastHours: Int
    ): Flow<ForecastResponse> {
        return forecastService.observeForecast(
            stationId,
            lat,
            lon,
            unitsTemp,
            unitsWind,
            unitsPressure,
            unitsDistance,
            unitsPrecip,
            unitsOther,
            forecastHours
        )
    }

    /**
     * Falls back to the SetupLocationsNavTitle string when no Geocoder exists, the lookup throws
     * or finds nothing, or the first address has no locality.
     */
    private fun reverseGeocode(latitude: Double, longitude: Double): String {
        if (!Geocoder.isPresent()) {
            Logger2.warn("Geocoder is not present")
            return context.getString(R.string.SetupLocationsNavTitle)
        }

        val address = try {
            val geocoder = Geocoder(context)
            geocoder.getFromLocation(
                latitude,
                longitude,
                1
            )?.firstOrNull()
        } catch (e: Exception) {
            Logger2.error(e)
            null
        }

        if (address == null) {
            Logger2.warn("Failed to reverse geocode location")
            return context.getString(R.string.SetupLocationsNavTitle)
        }

        return (address.locality ?: context.getString(R.string.SetupLocationsNavTitle)).also { name ->
            Logger2.debug("Reverse geocoded location name: $name")
        }
    }

    /**
     * Data-class equality makes two requests with the same pair of ids hit the same cache entry.
     */
    private data class ForecastId(val stationId: Int? = null, val arbitraryLocationId: Int? = null)
}
