/*
 * Opens MainActivity on station 72, with StubServer holding that station and the saved place
 * Springfield. Each test then swaps a location screen into content_frame and checks what it shows
 * or sends. Results are read in two ways: texts gathers the visible TextView texts of the whole
 * window, and savedPlaces reads the server's saved places. waitFor lays out every RecyclerView
 * again on each pass so that rows added by later responses get bound, and rowOf finds a list row
 * by its exact text so the test can tap it.
 */
package com.braravio.smartweather.presentation.locationlist

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.binding.ForecastItemBinding
import app.map.FakeMaps
import app.network.RestHost
import app.network.StubServer
import app.station.manager.StationManager
import com.braravio.smartweather.R
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.braravio.smartweather.presentation.arbitraryhome.ArbitraryHomeFragment
import com.braravio.smartweather.presentation.home.MainActivity
import com.braravio.smartweather.presentation.home.SwitchLocationsFragment
import id.LocationPreferences
import model.StationInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.StartRunner
import java.net.URL
import java.time.Duration

/**
 * The location screens of MainActivity against the stand-in server: the list shows the station and
 * the saved place it holds and a tap selects one; search lists the held places whose names match;
 * a map point saved under a custom name is posted, an empty name is not; the station switch lists
 * the stations and selects one; the home of a place shows its header.
 */
@RunWith(RobolectricTestRunner::class)
class LocationScreensTest {

    /**
     * Set before each test in openMain and shared by all the helpers.
     */
    private lateinit var activity: MainActivity

    @Before
    fun openMain() {
        StubServer.ensureRunning()
        // Only the station is saved locally; Springfield is held only by the server, as place
        // 7201.
        StubServer.seed(
            """{"locations": [{"location_id": 72, "name": "Ridge", "latitude": 39.7, "longitude": -105.0,
            "timezone": "UTC", "devices": [{"device_id": 721, "serial_number": "ST-00000721"}]}],
            "arbitrary_locations": [{"arbitrary_location_id": 7201, "location_id": 7201, "name": "Springfield",
            "latitude": 37.2, "longitude": -93.3, "timezone": "UTC"}]}"""
        )
        val app = RuntimeEnvironment.getApplication()
        StationManager.getInstance(app).saveLocation(StationInfo().apply {
            locationId = 72; name = "Ridge"; latitude = 39.7; longitude = -105.0
        })
        // Type 0 with id 72 selects the station as the current location.
        LocationPreferences(app).apply { type = 0; id = 72; isUserLocationActive = false }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Gives the start-up requests time to finish before a test changes the screen.
        StartRunner.idle(500)
    }

    private fun show(fragment: Fragment) {
        // commitNow makes the fragment's view exist on return, and the later requireView calls
        // need that view.
        activity.supportFragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commitNow()
    }

    @Test
    fun listShowsStationAndSavedPlaceAndTapSelectsThePlace() {
        show(LocationListFragment.newInstance(0))
        waitFor { texts().containsAll(listOf("Ridge", "Springfield")) }
        assertTrue(texts().toString(), texts().containsAll(listOf("Ridge", "Springfield")))

        rowOf("Springfield").performClick()
        StartRunner.idle(200)
        val prefs = LocationPreferences(activity)
        // Type 1 with id 7201 means that the saved place is now the current location.
        assertEquals(1, prefs.type)
        assertEquals(7201, prefs.id)
    }

    @Test
    fun searchListsTheHeldPlacesWhoseNamesMatch() {
        show(LocationSearchFragment.newInstance())
        activity.findViewById<EditText>(R.id.search_input).setText("Spr")
        // The search runs 500 ms after the last keystroke.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // The 600 ms of idling passes the 500 ms delay, so the search has been started; this waits
        // for its results.
        waitFor { texts().contains("Springfield") }
        assertTrue(texts().toString(), texts().contains("Springfield"))
        // Ridge is a station, not a held place, so it must not be listed.
        assertTrue(!texts().contains("Ridge"))
    }

    @Test
    fun customNameIsPostedAndAnEmptyNameIsNot() {
        // A snapshot of the server's saved places, compared as a whole after the empty-name
        // attempt.
        val before = savedPlaces()
        val empty = LocationCustomNameFragment.newInstance(44.1, -71.2, "")
        show(empty)
        clickAfterDebounce(empty.requireView().findViewById(R.id.primaryButton))
        // Leaves time for a request to arrive, so the unchanged snapshot shows that none was made.
        StartRunner.idle(1500)
        assertEquals(before, savedPlaces())

        val named = LocationCustomNameFragment.newInstance(44.1, -71.2, "")
        show(named)
        named.requireView().findViewById<EditText>(R.id.form_input).setText("Cabin")
        clickAfterDebounce(named.requireView().findViewById(R.id.primaryButton))
        waitFor { savedPlaces().contains("Cabin") }
        assertTrue(savedPlaces(), savedPlaces().contains("Cabin"))
    }

    @Test
    fun mapSavesThePointThePannedMapShows() {
        FakeMaps.install()
        FakeMaps.camera = CameraPosition(LatLng(46.5, -70.25), 12f, 0f, 0f)
        val map = LocationListMapFragment.newInstance("", 37.2, -93.3)
        show(map)
        StartRunner.idle(200)
        // the user pans the map to 46.5, -70.25
        map.onCameraMoveStarted(1)
        // onCameraMoveStarted with 1, the Maps reason code for a gesture, followed by
        // onCameraIdle, acts as the end of a pan. The footer is then expected to show the latitude
        // of FakeMaps.camera.
        map.onCameraIdle()
        waitFor { map.requireView().findViewById<TextView>(R.id.footerView).text.contains("46.5") }
        clickAfterDebounce(map.requireView().findViewById(R.id.btn_confirm))
        waitFor { savedPlaces().contains("\"latitude\": 46.5") }
        // Cleared before the assertion, so a failing check does not leave the camera set for later
        // tests.
        FakeMaps.camera = null
        // The match depends on the server writing the saved place's JSON with exactly these
        // spaces.
        assertTrue(savedPlaces(), savedPlaces().contains("\"latitude\": 46.5, \"longitude\": -70.25"))
    }

    @Test
    fun switchLocationsListsTheStationsAndATapSelectsOne() {
        // The saved place is made current first, so the tap must move the selection back to the
        // station.
        LocationPreferences(activity).apply { type = 1; id = 7201 }
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.content_frame, SwitchLocationsFragment.Factory.newInstance(0)).addToBackStack(null).commit()
        // Runs the committed replace at once, so the switch screen exists before the polling
        // starts.
        activity.supportFragmentManager.executePendingTransactions()
        // rowOf throws while no row shows Ridge, and runCatching turns that into false for the
        // poll.
        waitFor { runCatching { rowOf("Ridge") }.isSuccess }
        rowOf("Ridge").performClick()
        StartRunner.idle(200)
        val prefs = LocationPreferences(activity)
        assertEquals(0, prefs.type)
        assertEquals(72, prefs.id)
        // After the selection, the switch screen must no longer be in content_frame.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.content_frame) !is SwitchLocationsFragment)
    }

    @Test
    fun placeHomeShowsItsHeader() {
        show(ArbitraryHomeFragment.newInstance(37.2, -93.3))
        StartRunner.idle(200)
        // The check compares against the resource string, so it holds in any locale.
        assertTrue(texts().toString(), texts().contains(activity.getString(R.string.back_header)))
    }

    @Test
    fun recycledRowWithoutAlertOrIconShowsNoIcon() {
        val alert = LocationItem.Location(1, "Alerted", null, null, "5", hasActiveAlerts = true)
        val plain = LocationItem.Location(2, "Plain", null, null, "5")
        val adapter = LocationListAdapter(listOf(alert, plain))
        val holder = adapter.onCreateViewHolder(FrameLayout(activity), 0)
        // Binding the alerted row and then the plain row into one holder acts like a recycled row.
        // After the second bind, secondImage must hold no drawable.
        adapter.onBindViewHolder(holder, 0)
        adapter.onBindViewHolder(holder, 1)
        assertNull(ForecastItemBinding.bind(holder.itemView).secondImage.drawable)
    }

    /** The button drops taps within 600 ms of the clock's start; the host's clock starts near 0. */
    private fun clickAfterDebounce(button: View) {
        // Moves the main looper's clock one second ahead, so the tap falls after the 600 ms
        // window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        button.performClick()
    }

    /** What the server holds as saved places. */
    private fun savedPlaces(): String =
        URL(RestHost.BASE_URL + "locations?include_arbitrary_locations=true").readText()
            .substringAfter("\"arbitrary_locations\"")

    private fun texts(): List<String> = mutableListOf<String>().also { collect(activity.window.decorView, it) }

    private fun collect(view: View, into: MutableList<String>) {
        // Gone or invisible views are skipped together with their whole subtree, and empty texts
        // are left out.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) into += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), into)
    }

    /** The list row that shows the text. */
    private fun rowOf(text: String): View {
        fun shows(view: View): Boolean = (view is TextView && view.text.toString() == text) ||
            (view is ViewGroup && (0 until view.childCount).any { shows(view.getChildAt(it)) })
        // Returns the direct child of a RecyclerView that contains a TextView equal to the text.
        // first throws NoSuchElementException when no bound row matches.
        return lists(activity.window.decorView).flatMap { list -> (0 until list.childCount).map { list.getChildAt(it) } }
            .first { shows(it) }
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!condition() && System.currentTimeMillis() < end) {
            for (list in lists(activity.window.decorView)) {
                // Exact 1080 by 4000 specs on each pass, so rows added since the last check get
                // laid out and bound.
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
                list.layout(0, 0, 1080, 4000)
            }
            StartRunner.idle(100)
        }
    }

    /**
     * A RecyclerView ends the search of its branch, so lists nested inside its rows are not
     * returned.
     */
    private fun lists(view: View): List<RecyclerView> = when (view) {
        is RecyclerView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { lists(view.getChildAt(it)) }
        else -> emptyList()
    }
}
