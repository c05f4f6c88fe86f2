package com.braravio.smartweather.maps.radar

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.map.FakeMaps
import app.network.StubServer
import app.station.manager.StationManager
import com.braravio.smartweather.R
import com.braravio.smartweather.presentation.home.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.slider.Slider
import id.LocationPreferences
import model.StationInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import start.StartRunner
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import java.time.Duration

/**
 * The map tab of MainActivity with the stand-in server's radar frames: the newest frame is shown
 * first with its time, the slider moves to an older frame and the time follows, and play steps the
 * frames on; back after five minutes away, the frames are fetched and overlaid again. The map
 * itself is FakeMaps (Play services cannot draw here).
 */
@RunWith(RobolectricTestRunner::class)
class RadarMapScreenTest {

    @Before
    fun newStationManager() {
        // StationManager keeps the first context it is given; each test starts a new one.
        StationManager::class.java.getDeclaredField("_i").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun framesLoadTheSliderPicksOneAndPlayStepsOn() {
        seedStation(75, "Harbor", 41.5, -70.6)

        val activity = openMap().requireActivity()
        val slider = activity.findViewById<Slider>(R.id.detail_slider)
        val time = activity.findViewById<TextView>(R.id.detail_time)
        waitFor { slider.valueTo > 0f && time.text.isNotEmpty() }
        assertEquals(slider.valueTo, slider.value, 0f)
        assertTrue(FakeMaps.calledWith.any { it.first == "addTileOverlay" })
        val newest = time.text.toString()

        slider.value = 0f
        assertNotEquals(newest, time.text.toString())
        val oldest = time.text.toString()

        activity.findViewById<View>(R.id.detail_play).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(slider.value > 0f)
        assertNotEquals(oldest, time.text.toString())
    }

    @Test
    fun framesAreFetchedAgainAndShownAfterFiveMinutesInTheBackground() {
        seedStation(77, "Cove", 42.0, -70.2)
        openMap()
        val overlays = { FakeMaps.calledWith.count { it.first == "addTileOverlay" } }
        waitFor { overlays() == 1 }

        controller.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6))
        controller.restart().resume()
        waitFor { overlays() == 2 }
        assertEquals(2, overlays())
    }

    /** The station held by the server and the app, chosen as the one shown. */
    private fun seedStation(id: Int, station: String, lat: Double, lon: Double) {
        StubServer.ensureRunning()
        StubServer.seed(
            """{"locations": [{"location_id": $id, "name": "$station", "latitude": $lat, "longitude": $lon,
            "timezone": "UTC", "devices": [{"device_id": ${id}1, "serial_number": "ST-00000${id}1"}]}]}"""
        )
        val app = RuntimeEnvironment.getApplication()
        StationManager.getInstance(app).saveLocation(StationInfo().apply {
            locationId = id; name = station; latitude = lat; longitude = lon
        })
        LocationPreferences(app).apply { type = 0; this.id = id; isUserLocationActive = false }
    }

    private lateinit var controller: ActivityController<MainActivity>

    /** MainActivity's map tab; its MapView gets its map from FakeMaps in Play services' place. */
    private fun openMap(): MapFragment {
        FakeMaps.install()
        FakeMaps.calledWith.clear()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        StartRunner.idle(300)
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_map
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.content_frame) is MapFragment }
        StartRunner.idle(300)
        return activity.supportFragmentManager.findFragmentById(R.id.content_frame) as MapFragment
    }

    private fun mapTypesSet() = FakeMaps.calledWith.filter { it.first == "setMapType" }.map { it.second[0] }

    @Test
    fun chosenMapStyleIsKeptAndAppliedOnTheNextStart() {
        seedStation(76, "Bluff", 44.1, -68.2)

        // The style sheet's "Satellite" option is tapped.
        val first = openMap()
        assertEquals(listOf<Any?>(1), mapTypesSet())
        val compose = first.requireView().findViewsOf(androidx.compose.ui.platform.ComposeView::class.java).single()
        val root = compose.getChildAt(0) as androidx.compose.ui.node.RootForTest
        root.semanticsOwner.getAllSemanticsNodes(true)
            .first { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Satellite" } == true }
            .config[SemanticsActions.OnClick].action!!.invoke()
        StartRunner.idle(100)
        assertEquals(listOf<Any?>(1, 2), mapTypesSet())

        // The next start of the map shows the satellite map.
        first.requireActivity().finish()
        openMap()
        assertEquals(listOf<Any?>(2), mapTypesSet())
    }

    private fun <T : View> View.findViewsOf(type: Class<T>): List<T> =
        (if (type.isInstance(this)) listOf(type.cast(this)) else emptyList()) +
            ((this as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).findViewsOf(type) } } ?: emptyList())

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!condition() && System.currentTimeMillis() < end) {
            StartRunner.idle(100)
        }
    }
}
