/*
 * Tests AdvisoryDetailViewModel over a real AdvisoryRepository and a Retrofit AdvisoryService
 * pointed at a local JDK HttpServer. The server returns a full alert only for a path ending in
 * /a1, and a 404 otherwise. The load helper starts the request and polls the main looper until the
 * state leaves LoadingDetail. The tests then check the mapped title, colour, bounding corners and
 * polygon, or the empty state.
 */
package com.braravio.smartweather.presentation.advisory

import android.os.Looper
import app.advisory.AdvisoryService
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import repository.AdvisoryRepository
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AdvisoryDetailViewModelTest {
    /**
     * Port 0 lets the OS pick a free port, which is read back from server.address when the base
     * URL is built; each test instance has its own server, stopped in stop.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    @After
    fun stop() = server.stop(0)

    /**
     * Registers the handler and starts the server, so it is meant to be called once per test.
     */
    private fun load(id: String): AdvisoryDetailViewModel.DetailState? {
        server.createContext("/swd/rest/alerts/") { ex ->
            val found = ex.requestURI.path.endsWith("/a1")
            val bytes = (if (found) """{"status":{"status_code":0},"alert":{"id":"a1","event":"Flood Watch",
                "color":"00ff00","description":"<b>Rain</b>","start_epoch":1765900800,"ends_epoch":1765987200,
                "geom":{"bounding_box":{"coordinates":[[[-106.0,39.0],[-104.0,39.0],[-104.0,41.0],[-106.0,41.0]]]},
                "geom":{"coordinates":[[[[-105.5,39.5],[-104.5,39.5],[-105.0,40.5]]]]}}}}"""
                else """{"status":{"status_code":404}}""").toByteArray()
            // The declared length must match the bytes written; use closes the body, which
            // completes the exchange.
            ex.sendResponseHeaders(if (found) 200 else 404, bytes.size.toLong()); ex.responseBody.use { it.write(bytes) }
        }
        server.start()
        // Retrofit requires a base URL ending in "/", so relative service paths resolve under
        // /swd/rest/.
        val service = Retrofit.Builder()
            .baseUrl("http://127.0.0.1:${server.address.port}/swd/rest/")
            .addConverterFactory(GsonConverterFactory.create()).build()
            .create(AdvisoryService::class.java)
        val viewModel = AdvisoryDetailViewModel(AdvisoryRepository(service))
        viewModel.getAlert(id, "UTC")
        val deadline = System.currentTimeMillis() + 10_000
        // Stops waiting once the state leaves LoadingDetail or after 10 s. On a timeout the
        // loading state is returned and the test's cast or assertion fails.
        while (viewModel.state.value == AdvisoryDetailViewModel.DetailState.LoadingDetail &&
            System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        return viewModel.state.value
    }

    @Test
    fun anAlertOpensWithItsAreaCornersAndPolygon() {
        // The cast throws ClassCastException if the state is anything other than Alert.
        val alert = load("a1") as AdvisoryDetailViewModel.DetailState.Alert

        assertEquals("Flood Watch", alert.title)
        // The bare hex colour from the server gains a leading "#".
        assertEquals("#00ff00", alert.color)
        // Corners come out as [lat, lon]: northeast from the box's third point, southwest from its first.
        assertEquals(listOf(41.0, -104.0), alert.northeast)
        assertEquals(listOf(39.0, -106.0), alert.southwest)
        // single() also requires exactly one polygon; its ring holds the three points sent.
        assertEquals(3, alert.polygons.single().size)
    }

    @Test
    fun anAlertTheServerLacksIsEmpty() {
        // A 404 reply ends in EmptyDetail rather than an error state.
        assertEquals(AdvisoryDetailViewModel.DetailState.EmptyDetail, load("zz"))
    }
}
