/*
 * Tests StatusViewModel's location diagnostics against StubServer, using real Retrofit APIs built
 * on the server's base URL. A seeded location with a hub and one offline device must give Data
 * items: one online-status row per check, serial and uptime rows, and a closing separator. An
 * unknown location must end in NoData.
 */
package com.braravio.smartweather.presentation.status

import android.os.Looper
import app.network.RestHost
import app.network.StubServer
import com.braravio.smartweather.R
import id.DeviceLockedStatusApi
import id.LocationApi
import id.SettingsRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StatusViewModelTest {
    /**
     * JUnit creates one instance per test method, so this runs before each test.
     */
    init {
        StubServer.ensureRunning()
    }

    /**
     * Builds the view model with a repository over two Retrofit APIs and starts the fetch. It then
     * polls up to 10 s, draining the main looper and sleeping 20 ms while the state is Loading,
     * and returns the last state. If the deadline passes, that state may still be Loading.
     */
    private fun diagnosticsOf(locationId: Int): StatusViewModel.UiState? {
        val retrofit = Retrofit.Builder().baseUrl(RestHost.BASE_URL)
            .addConverterFactory(GsonConverterFactory.create()).build()
        val vm = StatusViewModel(RuntimeEnvironment.getApplication(), SettingsRepository(
            retrofit.create(LocationApi::class.java), retrofit.create(DeviceLockedStatusApi::class.java)))
        vm.getLocationDiagnostics(locationId)
        val deadline = System.currentTimeMillis() + 10_000
        while (vm.uiState.value is StatusViewModel.UiState.Loading && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        return vm.uiState.value
    }

    @Test
    fun diagnosticsListTheHubThenEachDevice() {
        // The hub's uptime is given in seconds, and cellular_status -1 is the case that gets no
        // cell row. The device is offline with a low voltage and weak signal.
        StubServer.seed("""{"locations": [{"location_id": 7301, "devices": [
            {"serial_number": "HB-00001", "uptime": 93784, "cellular_status": -1},
            {"serial_number": "ST-00011", "state": "offline", "voltage": 2.61, "rssi": -90}]}]}""")

        // The cast fails the test when the state is anything but Data.
        val items = (diagnosticsOf(7301) as StatusViewModel.UiState.Data).data
        val rows = items.filterIsInstance<StatusItem.DataRow>().map { it.titleId to it.value }
        val online = items.filterIsInstance<StatusItem.OnlineStatus>()
        // Hub: online, BLE not connected, no cell row for status -1; device offline with the hub
        // online shows the troubleshooting link.
        assertEquals(listOf(true, false, false), online.map { it.online })
        // The troubleshooting link is expected only on the device's row, because the device is
        // offline while its hub is online.
        assertTrue(online[2].showTroubleshootingLink)
        assertTrue((R.string.serial_number to "HB-00001") in rows)
        // 93784 s is 86400 + 7200 + 180 + 4, that is 1 day, 2 hours, 3 minutes and 4 seconds; the
        // leftover seconds are dropped from the text.
        assertTrue((R.string.uptime to "1d 2h 3m") in rows)
        assertTrue((R.string.serial_number to "ST-00011") in rows)
        // Besides the content checks, the list must end in a separator.
        assertEquals(StatusItem.Separator, items.last())
    }

    @Test
    fun failedFetchShowsNoData() {
        // 7399 appears in no seed in this class, so the fetch fails and the state must be NoData.
        assertEquals(StatusViewModel.UiState.NoData, diagnosticsOf(7399))
    }
}
