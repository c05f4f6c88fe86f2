package com.braravio.smartweather.presentation.home

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.network.RestHost
import app.network.StubServer
import app.station.manager.StationManager
import com.braravio.smartweather.R
import id.LocationPreferences
import id.UnitPreferences
import model.StationInfo
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.StartRunner
import java.net.HttpURLConnection
import java.net.URL

/**
 * The home screen of a station whose Tempest has an observation in the stand-in server: the
 * station socket hands the newest one to the home cards when they subscribe, and an observation
 * posted to the server later changes the shown temperature.
 */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {

    private fun row(time: Long, temperature: Double) =
        "[$time,0.5,3.0,5.0,200,3,1008.0,$temperature,48,20000,1.0,150,0.0,0,0,0,2.6,1]"

    @Test
    fun homeCardsShowTheTempestObservationAndFollowTheSocket() {
        val now = System.currentTimeMillis() / 1000
        StubServer.ensureRunning()
        StubServer.seed(
            """{"locations": [{"location_id": 71, "name": "Meadow", "timezone": "UTC",
            "devices": [{"device_id": 710, "serial_number": "HB-00000710"},
                        {"device_id": 711, "serial_number": "ST-00000711"}]}],
            "observations": {"711": [${row(now - 60, 21.5)}]}}"""
        )
        val app = RuntimeEnvironment.getApplication()
        StationManager.getInstance(app).apply {
            saveLocation(StationInfo().apply { locationId = 71; name = "Meadow" })
            saveDevice(710, "HB-00000710", "HB", 71)
            saveDevice(711, "ST-00000711", "ST", 71)
            saveDeviceMetadata(711, 2.0, "outdoor", "Meadow Tempest", "", "1", "100", false)
            saveLocationItem(7101, 71, 711, "air_temperature_humidity", 0)
            saveLocationItem(7102, 71, 711, "wind", 1)
            saveLocationItem(7103, 71, 711, "barometric_pressure", 2)
        }
        LocationPreferences(app).apply { type = 0; id = 71; isUserLocationActive = false }
        UnitPreferences(app).apply { setTemperatureUnit("c"); save() }

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { values(activity).any { it.startsWith("21.5") } }
        assertTrue(values(activity).toString(), values(activity).any { it.startsWith("21.5") })

        // A new observation reaches the server: the socket pushes it to the home screen.
        val post = URL(RestHost.BASE_URL + "observations?device_id=711").openConnection() as HttpURLConnection
        post.requestMethod = "POST"
        post.doOutput = true
        post.outputStream.use { it.write("""{"obs": [${row(now, 23.0)}]}""".toByteArray()) }
        assertTrue(post.responseCode == 200)
        waitFor { values(activity).any { it.startsWith("23.0") } }
        assertTrue(values(activity).toString(), values(activity).any { it.startsWith("23.0") })
    }

    /** The main values the home cards show. */
    private fun values(activity: MainActivity): List<String> {
        val list = activity.findViewById<RecyclerView>(R.id.cardList) ?: return emptyList()
        list.measure(1080, 8000)
        list.layout(0, 0, 1080, 8000)
        return (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { position ->
            val holder = list.findViewHolderForAdapterPosition(position)
            (holder as? app.home.adapter.CardListAdapter.SimpleItemHolder)?.mainValueText?.text?.toString()
        }
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!condition() && System.currentTimeMillis() < end) {
            StartRunner.idle(100)
        }
    }
}
