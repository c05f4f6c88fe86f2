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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.StartRunner
import java.time.Duration

/**
 * The map tab of MainActivity with the stand-in server's radar frames: the newest frame is shown
 * first with its time, the slider moves to an older frame and the time follows, and play steps the
 * frames on. The map itself is FakeMaps (Play services cannot draw here).
 */
@RunWith(RobolectricTestRunner::class)
class RadarMapScreenTest {

    @Test
    fun framesLoadTheSliderPicksOneAndPlayStepsOn() {
        StubServer.ensureRunning()
        StubServer.seed(
            """{"locations": [{"location_id": 75, "name": "Harbor", "latitude": 41.5, "longitude": -70.6,
            "timezone": "UTC", "devices": [{"device_id": 751, "serial_number": "ST-00000751"}]}]}"""
        )
        val app = RuntimeEnvironment.getApplication()
        StationManager.getInstance(app).saveLocation(StationInfo().apply {
            locationId = 75; name = "Harbor"; latitude = 41.5; longitude = -70.6
        })
        LocationPreferences(app).apply { type = 0; id = 75; isUserLocationActive = false }

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        StartRunner.idle(300)
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_map
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.content_frame) is MapFragment }
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.content_frame) as MapFragment
        FakeMaps.calls.clear()
        fragment.onMapReady(FakeMaps.map())

        val slider = activity.findViewById<Slider>(R.id.detail_slider)
        val time = activity.findViewById<TextView>(R.id.detail_time)
        waitFor { slider.valueTo > 0f && time.text.isNotEmpty() }
        assertEquals(slider.valueTo, slider.value, 0f)
        assertTrue(FakeMaps.calls.contains("addTileOverlay"))
        val newest = time.text.toString()

        slider.value = 0f
        assertNotEquals(newest, time.text.toString())
        val oldest = time.text.toString()

        activity.findViewById<View>(R.id.detail_play).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(slider.value > 0f)
        assertNotEquals(oldest, time.text.toString())
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!condition() && System.currentTimeMillis() < end) {
            StartRunner.idle(100)
        }
    }
}
