/*
 * Tests AdvisoryListViewModel against a local JDK HttpServer that returns the body each test
 * passes in and records the request's query string. The load helper builds the Retrofit
 * AdvisoryService on the server's port, calls getAlerts, and polls the main looper until the state
 * leaves LoadingState. The tests then check the coordinates sent and how one alert is mapped. They
 * also check that a non-zero status_code gives ErrorState.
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
class AdvisoryListViewModelTest {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    /**
     * Written by the server's handler when a request arrives and read by the test after load
     * returns.
     */
    private var query: String? = null

    @After
    fun stop() = server.stop(0)

    private fun load(body: String): AdvisoryListViewModel.ListState? {
        // Registered without a trailing slash, so the context matches /swd/rest/alerts along with
        // its query.
        server.createContext("/swd/rest/alerts") { ex ->
            query = ex.requestURI.query
            val bytes = body.toByteArray()
            // The HTTP status is always 200; the failure case is carried only in the JSON
            // status_code.
            ex.sendResponseHeaders(200, bytes.size.toLong()); ex.responseBody.use { it.write(bytes) }
        }
        server.start()
        val service = Retrofit.Builder()
            .baseUrl("http://127.0.0.1:${server.address.port}/swd/rest/")
            .addConverterFactory(GsonConverterFactory.create()).build()
            .create(AdvisoryService::class.java)
        val viewModel = AdvisoryListViewModel(AdvisoryRepository(service))
        viewModel.getAlerts(40.0, -105.0, "UTC")
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.state.value == AdvisoryListViewModel.ListState.LoadingState &&
            System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        return viewModel.state.value
    }

    @Test
    fun aPlaceWithOneAlertListsIt() {
        val state = load("""{"status":{"status_code":0},"alerts":[{"id":"a1","event":"Winter Storm Warning",
            "issuer":"NWS Boulder","color":"ff0000","start_epoch":1765900800,"ends_epoch":1765987200}]}""")

        // The raw query string is compared, so both the lat-then-lon order and the ".0" form of
        // the doubles are part of the check.
        assertEquals("lat=40.0&lon=-105.0", query)
        val alert = (state as AdvisoryListViewModel.ListState.Alerts).list.single()
        assertEquals("a1", alert.id)
        assertEquals("Winter Storm Warning", alert.title)
        assertEquals("NWS Boulder", alert.issuer)
        // The six-digit colour comes back with a leading "#".
        assertEquals("#ff0000", alert.color)
    }

    @Test
    fun aStatusOtherThanZeroIsAnError() {
        // The reply holds an alert and still yields ErrorState, so the status is checked before
        // the list is used.
        val state = load("""{"status":{"status_code":2},"alerts":[{"id":"a1"}]}""")

        assertEquals(AdvisoryListViewModel.ListState.ErrorState, state)
    }
}
