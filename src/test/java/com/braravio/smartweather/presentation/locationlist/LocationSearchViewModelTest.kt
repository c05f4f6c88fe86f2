/*
 * Checks LocationSearchViewModel against a JDK HttpServer on loopback that answers
 * /location_suggestions with two suggestions and records the query string. Retrofit with Gson
 * builds the two APIs that SettingsRepository takes. The view model then searches "Spr", and the
 * test polls the main looper until results is set. The results are expected in the server's order,
 * followed by ArbitraryLocationItem.
 */
package com.braravio.smartweather.presentation.locationlist

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import id.DeviceLockedStatusApi
import id.LocationApi
import id.SettingsRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LocationSearchViewModelTest {
    /**
     * Port 0 lets the system pick a free port, which is read back through server.address when the
     * base URL is built.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    /**
     * Written on the server's handler thread and read after the polling ends.
     */
    private var query: String? = null

    @After
    fun stop() = server.stop(0)

    @Test
    fun searchListsSuggestionsThenTheMapRow() {
        server.createContext("/location_suggestions") { ex ->
            query = ex.requestURI.query
            val body = """{"status":{"status_code":0,"status_message":"SUCCESS"},
                "suggestions":[{"key":"k1","name":"Springfield"},{"key":"k2","name":"Spring Lake"}]}"""
                .toByteArray()
            // The exact body length goes into the headers before the body is written and the
            // stream is closed.
            ex.sendResponseHeaders(200, body.size.toLong()); ex.responseBody.use { it.write(body) }
        }
        server.start()
        val retrofit = Retrofit.Builder()
            .baseUrl("http://127.0.0.1:${server.address.port}/")
            .addConverterFactory(GsonConverterFactory.create()).build()
        val repository = SettingsRepository(retrofit.create(LocationApi::class.java),
            retrofit.create(DeviceLockedStatusApi::class.java))
        val viewModel = LocationSearchViewModel(repository)

        viewModel.search("Spr", null, null)
        val deadline = System.currentTimeMillis() + 10_000
        // Idling the main looper lets values posted to it reach results; the loop stops after ten
        // seconds.
        while (viewModel.results.value == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }

        assertEquals("name=Spr", query)
        assertEquals(listOf(LocationSearchResult.LocationResult("Springfield", "k1"),
            LocationSearchResult.LocationResult("Spring Lake", "k2"),
            LocationSearchResult.ArbitraryLocationItem), viewModel.results.value)
    }
}
