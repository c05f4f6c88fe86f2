package com.braravio.smartweather.presentation.dashboard

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.network.RestHost
import app.network.StubServer
import app.station.manager.StationManager
import app.weather.UnitFormatter
import id.LocationPreferences
import java.net.HttpURLConnection
import java.net.URL
import model.Device2
import model.StationInfo
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The tablet dashboard shows the station's forecast from the server (temperature, today's low and
 * high in their places) and takes live observations from the station socket.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h600dp-land")
class DashboardActivityTest {

    private fun root(view: View): ViewRootForTest? = when {
        view is ViewRootForTest -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { root(view.getChildAt(it)) }
        else -> null
    }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    private fun texts(activity: DashboardActivity): List<String> =
        nodes(root(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
            .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun waitFor(activity: DashboardActivity, text: String): List<String> {
        val deadline = System.currentTimeMillis() + 10000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (texts(activity).contains(text)) break
            Thread.sleep(20)
        }
        return texts(activity)
    }

    private fun push(message: String) {
        val connection = URL(RestHost.BASE_URL + "socket_push").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write(message.toByteArray()) }
        check(connection.responseCode == 200)
        connection.disconnect()
    }

    @Test
    fun showsTheForecastAndALiveObservation() {
        StubServer.ensureRunning()
        StubServer.seed(
            """{"locations": [{"location_id": 1401, "name": "Tablet", "latitude": 35.2, "longitude": -80.8,
                "timezone": "America/New_York", "devices": [
                {"device_id": 1410, "serial_number": "HB-00001410", "device_type": "HB"},
                {"device_id": 1411, "serial_number": "ST-00001411", "device_type": "ST"}]}]}"""
        )
        // The local store and the selected station as the splash screen and the station list leave them.
        val app = RuntimeEnvironment.getApplication()
        val manager = StationManager.getInstance(app)
        manager.saveLocation(StationInfo("Tablet", "Tablet", 1401, 0, 0, 35.2, -80.8, null, null, 200.0, 0))
        for ((id, serial, type) in listOf(Triple(1410, "HB-00001410", "HB"), Triple(1411, "ST-00001411", "ST"))) {
            manager.uploadDevice(true, "uid-1", Device2().apply {
                deviceId = id; serialNumber = serial; deviceType = type; locationId = 1401; name = type
            }, null)
        }
        LocationPreferences(app).id = 1401
        // MainActivity opens the station socket when it starts; the dashboard is opened from there.
        manager.socket.connect()

        val activity = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()

        // The stub's forecast for today: 72° now, low 60°, high 78°.
        val shown = waitFor(activity, "72°")
        assertTrue(shown.toString(), shown.containsAll(listOf("Tablet", "72°", "↓ 60°", "78° ↑")))

        // An observation on the socket: station pressure 1001.5 mb, 1.5 mm of rain today, 2.5 mm yesterday.
        val now = System.currentTimeMillis() / 1000
        val units = UnitFormatter(app)
        val pressure = units.formatPressure(1001.5) + " " + units.pressureUnitLabel()
        val rain = listOf(1.5f, 2.5f).map { units.formatLength(it) + " " + units.rainUnitLabel() }
        val deadline = System.currentTimeMillis() + 10000
        while (!texts(activity).contains(pressure) && System.currentTimeMillis() < deadline) {
            push(
                """{"type": "obs_st", "device_id": 1411, "status": {"status_code": 0},
                    "obs": [[$now, 1.0, 2.0, 4.0, 270, 3, 1001.5, 21.0, 55, 20000, 3.0, 250, 0.0, 0, 0, 0, 2.61, 1, 1.5, null, null, 0]],
                    "summary": {"strike_count_1h": 0, "strike_count_3h": 0, "precip_total_1h": 0.0,
                    "precip_accum_local_yesterday": 2.5, "precip_accum_local_yesterday_final": 0.0,
                    "precip_analysis_type_yesterday": 0, "feels_like": 21.0, "heat_index": 21.0, "wind_chill": 21.0}}"""
            )
            waitFor(activity, pressure)
        }
        assertTrue(texts(activity).toString(), texts(activity).containsAll(rain + pressure))
    }
}
