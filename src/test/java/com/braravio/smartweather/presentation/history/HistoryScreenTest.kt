/*
 * Exercises HistoryFragment both inside MainActivity and on its own. The tests cover day
 * navigation over observations seeded in StubServer, the loading dialog across lifecycle changes
 * and for a station with no devices, and date pickers surviving recreation and saved state.
 * Stations, devices and preferences are written to the phone before each activity starts. The
 * helpers read the screen by collecting the text of every visible TextView. waitFor lays out the
 * history list and idles between checks so that its rows bind.
 */
package com.braravio.smartweather.presentation.history

import android.os.Bundle
import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.network.StubServer
import app.station.manager.StationManager
import com.braravio.smartweather.R
import com.braravio.smartweather.presentation.home.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.datepicker.MaterialDatePicker
import id.LocationPreferences
import id.UnitPreferences
import model.StationInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import start.StartRunner
import java.time.LocalDate
import java.time.ZoneId

/**
 * The history tab of MainActivity for a station whose Tempest has observations in the stand-in
 * server: the back arrow moves from today to yesterday's values and on to the day before's, and
 * the forward arrow brings yesterday's back.
 */
@RunWith(RobolectricTestRunner::class)
class HistoryScreenTest {
    /**
     * The seed times and the station timezone both use the system zone, so the observations fall
     * on the local days the screen shows.
     */
    private val zone = ZoneId.systemDefault()
    private val today = LocalDate.now(zone)

    /**
     * Builds one observation row for the given local day and hour, with the temperature as the
     * eighth value.
     */
    private fun row(day: LocalDate, hour: Int, temperature: Double): String {
        val time = day.atTime(hour, 0).atZone(zone).toEpochSecond()
        return "[$time,0.5,2.0,4.0,180,3,1012.0,$temperature,70,20000,1.0,150,0,0,0,0,2.6,1]"
    }

    @Test
    fun arrowsMoveTheDayAndTheValuesFollow() {
        StubServer.ensureRunning()
        // Two readings each for the day before yesterday (2.0 and 8.0) and for yesterday (4.5 and
        // 16.5), and none for today.
        StubServer.seed(
            """{"locations": [{"location_id": 74, "name": "Orchard", "timezone": "${zone.id}",
            "devices": [{"device_id": 741, "serial_number": "ST-00000741"}]}],
            "observations": {"741": [${row(today.minusDays(2), 3, 2.0)}, ${row(today.minusDays(2), 15, 8.0)},
            ${row(today.minusDays(1), 3, 4.5)}, ${row(today.minusDays(1), 15, 16.5)}]}}"""
        )
        val app = RuntimeEnvironment.getApplication()
        StationManager.getInstance(app).apply {
            saveLocation(StationInfo().apply { locationId = 74; name = "Orchard"; timezone = zone.id })
            saveDevice(741, "ST-00000741", "ST", 74)
            saveDeviceMetadata(741, 2.0, "outdoor", "Orchard Tempest", "", "1", "100", false)
        }
        LocationPreferences(app).apply { type = 0; id = 74; isUserLocationActive = false }
        // The test expects the seeded values to appear unchanged as text in Celsius.
        UnitPreferences(app).apply { setTemperatureUnit("c"); save() }

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Lets start-up work run before switching tabs.
        StartRunner.idle(300)
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_history
        // The tab opens on today, which has no observations yet; the back arrow goes to yesterday.
        waitFor(activity) { label(activity).isNotEmpty() && shows(activity, "Orchard Tempest") }
        val todayLabel = label(activity)
        activity.findViewById<View>(R.id.history_prev_button).performClick()
        waitFor(activity) { shows(activity, "16.5") }
        val newestLabel = label(activity)
        // Yesterday shows both of its readings. On failure, the message lists every collected
        // text.
        assertTrue(texts(activity).toString(), shows(activity, "4.5") && shows(activity, "16.5"))
        // The bottom navigation labels stay visible alongside the history tab.
        assertTrue(texts(activity).containsAll(listOf("Forecast", "Map", "Settings")))
        // The two stats columns must not overlap: the third text ends at or before the point where
        // the sixth begins.
        assertTrue(activity.findViewById<View>(R.id.stats_text3).right <= activity.findViewById<View>(R.id.stats_text6).left)
        assertNotEquals(todayLabel, newestLabel)

        activity.findViewById<View>(R.id.history_prev_button).performClick()
        waitFor(activity) { shows(activity, "8.0") }
        // The day before yesterday shows its own readings and no longer shows yesterday's 16.5.
        assertTrue(texts(activity).toString(), shows(activity, "2.0") && !shows(activity, "16.5"))
        assertNotEquals(newestLabel, label(activity))

        activity.findViewById<View>(R.id.history_next_button).performClick()
        waitFor(activity) { shows(activity, "16.5") }
        // Going forward again brings back the same label that yesterday had.
        assertEquals(newestLabel, label(activity))
    }

    @Test
    fun loadingClosesForAStationWithNoDevices() {
        StubServer.ensureRunning()
        val app = RuntimeEnvironment.getApplication()
        // The station is saved with no device, so there is nothing for the tab to load.
        StationManager.getInstance(app).saveLocation(StationInfo().apply { locationId = 75; name = "Bare"; timezone = zone.id })
        LocationPreferences(app).apply { type = 0; id = 75; isUserLocationActive = false }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        StartRunner.idle(300)
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_history
        StartRunner.idle(500)
        // getLatestDialog is expected to be the loading dialog shown when the tab opened, and it
        // must have closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun loadingDialogClosesOnStopAndComesBackOnStart() {
        StubServer.ensureRunning()
        val app = RuntimeEnvironment.getApplication()
        StationManager.getInstance(app).apply {
            saveLocation(StationInfo().apply { locationId = 76; name = "Field"; timezone = zone.id })
            saveDevice(761, "ST-00000761", "ST", 76)
        }
        LocationPreferences(app).apply { type = 0; id = 76; isUserLocationActive = false }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The fragment is placed directly, replacing whatever the tab held, and its loading dialog
        // is expected to show at once.
        controller.get().supportFragmentManager.beginTransaction().replace(R.id.content_frame, HistoryFragment.newInstance(false)).commitNow()
        val loading = ShadowDialog.getLatestDialog()
        assertTrue(loading.isShowing)
        // Stopping hides this same dialog instance, and starting the activity again shows it.
        controller.pause().stop()
        assertFalse(loading.isShowing)
        controller.start()
        assertTrue(loading.isShowing)
    }

    @Test
    fun monthPickerKeepsItsDatesAndListenerAfterRotation() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        // PickerHost receives the date clicks. The dialog lives in its child fragment manager, so
        // both are restored together.
        val host = PickerHost()
        controller.get().supportFragmentManager.beginTransaction().add(host, "host").commitNow()
        HistoryDatePickerDialogFragment().apply {
            dates = listOf(HistoryItem.DateItem("Jan", 86400000L))
            setListener(host)
            // The tag is the literal string "null", and it is used below to find the restored
            // dialog.
            show(host.childFragmentManager, "null")
        }
        // Recreation builds new fragment instances, so the dates and the listener must come back
        // from saved state.
        controller.recreate()
        val newHost = controller.get().supportFragmentManager.findFragmentByTag("host") as PickerHost
        val picker = newHost.childFragmentManager.findFragmentByTag("null") as HistoryDatePickerDialogFragment
        assertEquals(1, picker.requireDialog().findViewById<RecyclerView>(R.id.dialog_recycler_list).adapter!!.itemCount)
        // A click on the restored picker must reach the new host rather than the destroyed one.
        picker.onDateClick(86400000L)
        assertEquals(86400000L, newHost.picked)
    }

    @Test
    fun dayPickerComesBackAfterTheProcessWasKilled() {
        StubServer.ensureRunning()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val history = HistoryFragment.newInstance(false)
        controller.get().supportFragmentManager.beginTransaction().replace(R.id.content_frame, history).commitNow()
        // Clicking the label opens the day picker.
        history.requireView().findViewById<View>(R.id.history_label).performClick()
        StartRunner.idle(100)
        val saved = Bundle().also { controller.pause().stop().saveInstanceState(it) }
        // Writing the bundle to a Parcel and reading it back puts the saved state through real
        // parceling, as happens after the process is killed.
        val parcel = Parcel.obtain().apply { writeBundle(saved); setDataPosition(0) }
        // Fragments come back in onCreate, before MainActivity's start shows home again.
        val restored = Robolectric.buildActivity(MainActivity::class.java).create(parcel.readBundle(javaClass.classLoader)).get()
        val newHistory = restored.supportFragmentManager.findFragmentById(R.id.content_frame) as HistoryFragment
        assertTrue(newHistory.childFragmentManager.fragments.any { it is MaterialDatePicker<*> })
    }

    @Test
    fun forecastOnADetachedScreenIsLoggedNotThrown() {
        // The test passes if no exception escapes from a fragment that was never attached.
        HistoryFragment.newInstance(false).onForecastSelected()
    }

    /**
     * Returns an empty string when the label view is absent or has no text.
     */
    private fun label(activity: MainActivity) = activity.findViewById<TextView?>(R.id.history_label)?.text?.toString().orEmpty()

    private fun shows(activity: MainActivity, value: String) = texts(activity).any { it.contains(value) }

    private fun texts(activity: MainActivity): List<String> =
        mutableListOf<String>().also { collect(activity.window.decorView, it) }

    private fun collect(view: View, into: MutableList<String>) {
        // A view that is not visible skips its whole subtree.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) into += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), into)
    }

    /**
     * Returns after 10 s even if the condition never held, leaving the following assertion to
     * report the failure.
     */
    private fun waitFor(activity: MainActivity, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!condition() && System.currentTimeMillis() < end) {
            // The list is laid out at 1080 by 4000 on each pass so its rows are bound and their
            // texts appear.
            activity.findViewById<RecyclerView>(R.id.history_recycler_list)?.let {
                it.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
                it.layout(0, 0, 1080, 4000)
            }
            StartRunner.idle(100)
        }
    }
}

/**
 * A fragment that records the date its listener callback receives. picked stays 0 until a click
 * arrives, so a matching value proves the callback reached this instance.
 */
class PickerHost : Fragment(), HistoryAdapter2.DateClickListener {
    var picked = 0L
    override fun onDateClick(date: Long) { picked = date }
}
