/*
 * Checks ForecastRepository's caching. A forecast for station 98 is fetched from the seeded
 * StubServer through a Retrofit ForecastService. A second identical call returns the very same
 * object, and forceRefresh = true bypasses that and yields a new one.
 */
package app.weather

import app.network.RestHost
import app.network.StubServer
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import service.ForecastService

/** ForecastRepository through ForecastService (Retrofit, snake_case replies) and the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ForecastRepositoryTest {

    @Test
    fun stationForecastIsFetchedThenKeptUntilItsRefreshInterval() {
        StubServer.ensureRunning()
        // The name, timezone and device seeded here are what the assertions read back; latitude
        // and longitude match the getForecast calls.
        StubServer.seed(
            """{"locations": [{"location_id": 98, "name": "Ridge", "latitude": 39.7,
            "longitude": -105.0, "timezone": "America/Denver",
            "devices": [{"device_id": 981, "serial_number": "ST-00000981"}]}]}"""
        )
        // Gson's LOWER_CASE_WITH_UNDERSCORES policy maps fields such as locationName to
        // location_name; without it those fields would not be filled from the reply.
        val retrofit = Retrofit.Builder().baseUrl(RestHost.BASE_URL)
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create())).build()
        val service = retrofit.create(ForecastService::class.java)
        val repository = ForecastRepository(RuntimeEnvironment.getApplication(), service)

        runBlocking {
            // The !! fails the test with a NullPointerException if the repository returns null.
            val first = repository.getForecast(
                39.7, -105.0, "c", "kph", "mb", "km", "mm", "metric", 240, stationId = 98
            )!!
            assertEquals("America/Denver", first.timezone)
            assertEquals("Ridge", first.locationName)
            assertEquals("c", first.units.unitsTemp)
            assertEquals(true, first.station?.includesTempest)

            val again = repository.getForecast(
                39.7, -105.0, "c", "kph", "mb", "km", "mm", "metric", 240, stationId = 98
            )
            // assertSame compares identity, so the second call must be answered from the
            // repository's cache rather than from a newly parsed reply.
            assertSame(first, again)

            val forced = repository.getForecast(
                39.7, -105.0, "c", "kph", "mb", "km", "mm", "metric", 240, stationId = 98,
                forceRefresh = true
            )
            // forceRefresh skips the cache even within the refresh interval, so a new object comes
            // back.
            assertNotSame(first, forced)
        }
    }
}
