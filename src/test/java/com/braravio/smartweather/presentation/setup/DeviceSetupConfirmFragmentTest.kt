package com.braravio.smartweather.presentation.setup

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.ble.FakeHub
import app.network.StubServer
import app.station.manager.StationManager
import com.braravio.smartweather.R
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceSetupConfirmFragmentTest {

    @Test
    fun aSensorTheHubReportsIsListedAndAddedToTheStation() {
        StubServer.ensureRunning()
        StubServer.seed("""{"locations": [{"location_id": 1230, "name": "Barn",
            "devices": [{"device_id": 1231, "serial_number": "HB-00012301"}]}]}""")
        val hub = FakeHub(RuntimeEnvironment.getApplication(), "HB-00012301")
        hub.connect()
        val host = openSetupPage(
            R.id.pairedDeviceFragment,
            bundleOf("location_id" to 1230, "hub_serial" to "HB-00012301"),
            AppCompatActivity::class.java
        )

        // Device info (type 26): the sensor's serial in 12 bytes, firmware, signal, noise, type, version 1.000.
        hub.notifyData(26, *"ST-00012302 ".map { it.code }.toIntArray(), 171, 0, 0, 2, 0xE8, 0x03)

        val list = host.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        assertEquals(1, list.adapter!!.itemCount)
        // A row takes a tap 5 s after the last one.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        idleUntil { host.navController.currentDestination?.id == R.id.deviceSetupAddedFragment }
        assertEquals(R.id.deviceSetupAddedFragment, host.navController.currentDestination?.id)
        assertEquals("ST-00012302", host.navController.currentBackStackEntry?.arguments?.getString("device_name"))
        val manager = StationManager.getInstance(RuntimeEnvironment.getApplication())
        assertTrue(manager.getDeviceIdsAtLocation(1230).any { manager.getSerialById(it) == "ST-00012302" })
    }
}
