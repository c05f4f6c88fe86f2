package com.braravio.smartweather.presentation.status

import android.os.Looper
import com.braravio.smartweather.R
import com.sun.net.httpserver.HttpServer
import id.DeviceLockedStatusApi
import id.LocationApi
import id.SettingsRepository
import org.junit.After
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
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StatusViewModelTest {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    @After
    fun stop() = server.stop(0)

    private fun viewModelFor(path: String, body: String?): StatusViewModel {
        server.createContext(path) { ex ->
            val bytes = body?.toByteArray() ?: ByteArray(0)
            ex.sendResponseHeaders(if (body == null) 404 else 200, if (body == null) -1 else bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        server.start()
        val retrofit = Retrofit.Builder().baseUrl("http://127.0.0.1:${server.address.port}/")
            .addConverterFactory(GsonConverterFactory.create()).build()
        return StatusViewModel(RuntimeEnvironment.getApplication(), SettingsRepository(
            retrofit.create(LocationApi::class.java), retrofit.create(DeviceLockedStatusApi::class.java)))
    }

    private fun awaitState(vm: StatusViewModel): StatusViewModel.UiState? {
        val deadline = System.currentTimeMillis() + 10_000
        while (vm.uiState.value is StatusViewModel.UiState.Loading && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        return vm.uiState.value
    }

    @Test
    fun diagnosticsListTheHubThenEachDevice() {
        val vm = viewModelFor("/diagnostics/7", """{"location_id":7,"station_id":7,"name":"HB-00001","serial_number":"HB-00001",
            "firmware_revision":"171","state":"online","uptime":93784,"rssi":-60,"cellular_status":-1,
            "devices":[{"device_id":11,"serial_number":"ST-00011","name":"ST-00011","firmware_revision":"165",
              "state":"offline","uptime":120,"voltage":2.61,"rssi":-90,"sensor_status":0}],
            "status":{"status_code":0,"status_message":"SUCCESS"}}""")
        vm.getLocationDiagnostics(7)

        val items = (awaitState(vm) as StatusViewModel.UiState.Data).data
        val rows = items.filterIsInstance<StatusItem.DataRow>().map { it.titleId to it.value }
        val online = items.filterIsInstance<StatusItem.OnlineStatus>()
        // Hub: online, BLE not connected, no cell row for status -1; device offline with the hub
        // online shows the troubleshooting link.
        assertEquals(listOf(true, false, false), online.map { it.online })
        assertTrue(online[2].showTroubleshootingLink)
        assertTrue((R.string.serial_number to "HB-00001") in rows)
        assertTrue((R.string.uptime to "1d 2h 3m") in rows)
        assertTrue((R.string.serial_number to "ST-00011") in rows)
        assertEquals(StatusItem.Separator, items.last())
    }

    @Test
    fun failedFetchShowsNoData() {
        val vm = viewModelFor("/diagnostics/8", null)
        vm.getLocationDiagnostics(8)
        assertEquals(StatusViewModel.UiState.NoData, awaitState(vm))
    }
}
