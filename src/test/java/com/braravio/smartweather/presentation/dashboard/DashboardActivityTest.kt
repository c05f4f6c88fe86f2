/*
 * Covers DashboardActivity, with StartRunner driving the app against the seeded StubServer. A
 * reading is seeded for the station's ST device, and later a new observation is posted to the
 * server's observations endpoint. One test opens the dashboard directly and stops it before the
 * new reading arrives, so the change must show on return. The other signs in, launches, and
 * reaches the dashboard by tapping through settings. It then checks the seeded values, the socket
 * update, and the temperature after the next forecast poll, which the 60 s clock advances bring
 * due.
 */
package com.braravio.smartweather.presentation.dashboard

import android.os.Looper
import app.network.RestHost
import app.network.StubServer
import app.station.manager.StationManager
import app.weather.UnitFormatter
import id.LocationPreferences
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import model.StationInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.StartRunner

/**
 * From the start on a 600 dp-wide landscape screen, settings → full-screen mode → dashboard shows the
 * station's temperature, today's low and high in their places, wind, pressure and rain from the server;
 * an observation on the station socket changes them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h600dp-land")
class DashboardActivityTest {

    /**
     * Builds one observation as a JSON array with the epoch first, pressure at index 6 and
     * temperature at index 7; every other field is the same in each reading.
     */
    private fun observation(epoch: Long, pressure: Double, temperature: Double) =
        "[$epoch, 1.0, 2.0, 4.0, 270, 3, $pressure, $temperature, 55, 20000, 3.0, 250, 0.0, 0, 0, 0, 2.61, 1, 1.5]"

    @Before
    fun newStationManager() {
        // StationManager keeps the first context it is given; each test starts a new one.
        StationManager::class.java.getDeclaredField("_i").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun aForecastThatArrivesWhileStoppedIsShownOnReturn() {
        // In seconds, matching the epoch field: the seeded reading is 60 s old and the posted one
        // is current.
        val now = System.currentTimeMillis() / 1000
        val runner = StartRunner()
        runner.startServer("")
        StubServer.seed(
            """{"locations": [{"location_id": 1402, "name": "Porch", "latitude": 35.2, "longitude": -80.8,
                "timezone": "America/New_York", "devices": [{"device_id": 1421, "serial_number": "ST-00001421", "device_type": "ST"}]}],
                "observations": {"1421": [${observation(now - 60, 1001.5, 21.0)}]}}"""
        )
        val app = RuntimeEnvironment.getApplication()
        // Saves station 1402 locally and selects it in LocationPreferences, so the dashboard has a
        // station to show without going through sign-in.
        StationManager.getInstance(app).saveLocation(StationInfo().apply { locationId = 1402; name = "Porch"; latitude = 35.2; longitude = -80.8 })
        LocationPreferences(app).apply { id = 1402; type = 0 }
        val controller = Robolectric.buildActivity(DashboardActivity::class.java).setup()
        StartRunner.idle(2000)
        // Paused and stopped, so the reading posted below reaches the server while the activity is
        // in the background.
        controller.pause().stop()

        // The next forecast poll (26.0 °C now, 79 °F) answers while the dashboard is in the background.
        val connection = URL(RestHost.BASE_URL + "observations?device_id=1421").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write("""{"obs": [${observation(now, 1010.0, 26.0)}]}""".toByteArray()) }
        // A 200 confirms the server accepted the reading before the clock is moved on.
        assertEquals(200, connection.responseCode)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        StartRunner.idle(2000)
        controller.restart().resume()
        // After the restart the runner is pointed at this activity again, so visibleTexts reads
        // its views.
        runner.current = controller.get()
        // The failure message lists every visible text, to show what was displayed instead.
        assertTrue(runner.visibleTexts().toString(), runner.visibleTexts().contains("79°"))
    }

    @Test
    fun fullScreenModeOpensTheDashboardOfTheStation() {
        val now = System.currentTimeMillis() / 1000
        val runner = StartRunner()
        runner.startServer("")
        StubServer.seed(
            """{"locations": [{"location_id": 1401, "name": "Tablet", "latitude": 35.2, "longitude": -80.8,
                "timezone": "America/New_York", "devices": [
                {"device_id": 1410, "serial_number": "HB-00001410", "device_type": "HB"},
                {"device_id": 1411, "serial_number": "ST-00001411", "device_type": "ST"}]}],
                "observations": {"1411": [${observation(now - 60, 1001.5, 21.0)}]}}"""
        )
        val app = RuntimeEnvironment.getApplication()
        LocationPreferences(app).apply { id = 1401; type = 0 }
        runner.signIn("tablet@example.com:secret1")
        runner.launch("")
        // Taps the comma-separated view ids in order: the settings tab, the full-screen row, then
        // its bottom section.
        runner.tap("navigation_settings,full_screen_row,bottom_section")
        // The runner's current activity must now be the dashboard.
        assertEquals(DashboardActivity::class.java, runner.current.javaClass)

        // 21.0 °C now is 70 °F; the stub's forecast for today: low 60°, high 78°.
        val units = UnitFormatter(app)
        // Expected pressure and rain texts are built with the same UnitFormatter, so the check
        // holds for whichever units are the defaults.
        val pressure = { mb: Double -> units.formatPressure(mb) + " " + units.pressureUnitLabel() }
        val shown = runner.visibleTexts()
        // containsAll ignores order and any other texts on the screen.
        assertTrue(shown.toString(), shown.containsAll(listOf("Tablet", "70°", "↓ 60°", "78° ↑", pressure(1001.5),
            units.formatLength(1.5f) + " " + units.rainUnitLabel(), "4.5", "W")))

        // A new observation reaches the socket at once, and the temperature at the next forecast poll.
        val connection = URL(RestHost.BASE_URL + "observations?device_id=1411").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write("""{"obs": [${observation(now, 1010.0, 26.0)}]}""".toByteArray()) }
        assertEquals(200, connection.responseCode)
        StartRunner.idle(2000)
        // 1010.0 mb differs from the seeded 1001.5, so finding it shows the posted observation was
        // applied.
        assertTrue(runner.visibleTexts().toString(), runner.visibleTexts().contains(pressure(1010.0)))
        // Moves 60 s on so the next forecast poll brings the 26.0 °C reading, which rounds from
        // 78.8 °F to 79°.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        StartRunner.idle(2000)
        assertTrue(runner.visibleTexts().toString(), runner.visibleTexts().contains("79°"))
    }
}
