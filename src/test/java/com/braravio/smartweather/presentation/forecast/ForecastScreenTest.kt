/*
 * Drives MainActivity under Robolectric against StubServer, opening the forecast tab for a station
 * that openForecastTab seeds on the server and saves on the phone. Each test waits for the list to
 * fill or the empty text to show. It then lays the RecyclerView out by hand so its rows get view
 * holders, and clicks rows to check the views or fragments that result. Server-side events such as
 * socket pushes and alerts are sent through post to StubServer routes. Compose screens are read
 * through the semantics tree found under the window's decor view.
 */
package com.braravio.smartweather.presentation.forecast

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.map.FakeMaps
import app.network.RestHost
import java.net.HttpURLConnection
import java.net.URL
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.network.StubServer
import app.station.manager.StationManager
import com.braravio.smartweather.R
import com.braravio.smartweather.presentation.home.MainActivity
import com.braravio.smartweather.presentation.home.MainViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import id.LocationPreferences
import id.UnitPreferences
import model.StationInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.StartRunner

/**
 * The forecast tab of MainActivity for a station, against the stand-in server's forecast route:
 * the days in the units the settings hold, a day opening to its hours, pull to refresh, the error
 * text for a station the server has no forecast for, and the air-quality row opening its screen.
 */
@RunWith(RobolectricTestRunner::class)
class ForecastScreenTest {

    /**
     * One reading, AQI 42 in the Good category, with two scale categories and two pollutants. The
     * air-quality screen is expected to list 3 rows for it: the card plus one row per pollutant,
     * with PM2.5 first.
     */
    private val aq = """{"aqi": "42", "category": "Good", "category_id": "1",
        "scale": {"name": "US AQI", "display_max": "300", "categories": [
          {"id": "1", "name": "Good", "low_aqi": "0", "high_aqi": "50", "background_color": "#00E400", "font_color": "#000000"},
          {"id": "2", "name": "Moderate", "low_aqi": "51", "high_aqi": "100", "background_color": "#FFFF00", "font_color": "#000000"}]},
        "pollutants": [{"name": "PM2.5", "aqi": "42", "category_id": "1", "concentration": "10", "unit": "ug/m3"},
          {"name": "O3", "aqi": "30", "category_id": "1", "concentration": "40", "unit": "ppb"}]}"""

    /**
     * Opens the forecast tab for the station [id], which the phone holds and the server may hold
     * (seeding it again replaces it there, so the tests share one station where they can).
     */
    private fun openForecastTab(id: Int, seeded: Boolean, extra: String = "", lat: Double = 39.7, lon: Double = -105.0): MainActivity {
        // The server must be up before seeding and before the activity fetches anything.
        StubServer.ensureRunning()
        if (seeded) {
            // The device id appends 1 to the location id, so station 6101 gets device 61011, the
            // id the rapid-wind push targets. When extra is given it must end in a comma, since it
            // sits just before devices.
            StubServer.seed(
                """{"locations": [{"location_id": $id, "name": "Ridge $id", "latitude": $lat,
                "longitude": $lon, "timezone": "UTC", $extra
                "devices": [{"device_id": ${id}1, "serial_number": "ST-000${id}1"}]}]}"""
            )
        }
        val app = RuntimeEnvironment.getApplication()
        // The phone's own copy of the station, with the same id, name and coordinates as the
        // seeded one.
        StationManager.getInstance(app).saveLocation(StationInfo().apply {
            locationId = id; name = "Ridge $id"; latitude = lat; longitude = lon
        })
        // this.id is the preference; a bare id here would refer to the function's parameter.
        LocationPreferences(app).apply { type = 0; this.id = id }
        // Celsius is set before the activity starts so the first rows are already formatted in it.
        UnitPreferences(app).apply { setTemperatureUnit("c"); save() }

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_forecast
        // Either outcome counts as loaded: rows in the adapter for a station with a forecast, or
        // the empty text for one without.
        waitFor { forecastFragment(activity)?.view?.let { list(it).adapter!!.itemCount > 0 || emptyText(it).isShown } == true }
        return activity
    }

    private fun forecastFragment(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.content_frame) as? ForecastFragment

    private fun list(root: View) = root.findViewById<RecyclerView>(R.id.recyclerViewRefresh)

    private fun emptyText(root: View) = root.findViewById<TextView>(R.id.icon_label_text)

    /**
     * Checks the condition and, until it holds, calls StartRunner.idle(100) between checks. It
     * throws an AssertionError once 10 s have passed.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("the screen did not get there in 10 s")
            StartRunner.idle(100)
        }
    }

    /**
     * Only positions that have a laid-out view give a holder, so layOut must run first. Rows of
     * other types are dropped by the safe cast.
     */
    private fun days(list: RecyclerView) = (0 until list.adapter!!.itemCount)
        .mapNotNull { list.findViewHolderForAdapterPosition(it) as? ForecastAdapter2.ForecastViewHolder.DailyViewHolder }

    @Test
    fun stationForecastShowsDaysInCelsiusOpensADayAndRefetchesOnPull() {
        val activity = openForecastTab(6101, seeded = true)
        val root = forecastFragment(activity)!!.requireView()
        val list = list(root)
        layOut(list)

        val days = days(list)
        // The server's forecast is expected to yield 10 daily rows once the list is laid out.
        assertEquals(10, days.size)
        // The server's first day in Celsius: high 26, low 15 (78 and 60 in Fahrenheit).
        assertEquals("26°", days[0].itemView.findViewById<TextView>(R.id.tempHigh).text.toString())
        assertEquals("15°", days[0].itemView.findViewById<TextView>(R.id.tempLow).text.toString())
        // A day's hours stay hidden until its row is clicked.
        assertEquals(View.GONE, days[1].hourlyRecycler.visibility)
        days[1].itemView.performClick()
        StartRunner.idle(100)
        assertEquals(View.VISIBLE, days[1].hourlyRecycler.visibility)
        assertTrue(days[1].hourlyRecycler.adapter!!.itemCount > 0)

        val viewModel = mainViewModel(activity)
        // The value before the refresh is compared by identity, so any new forecast object ends
        // the wait even if its content is equal.
        val before = viewModel.forecast.value
        val refresh = root.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
        refresh.isRefreshing = true
        // setRefreshing(true) alone does not notify the listener. The private listener field is
        // therefore read by reflection and called, as a pull gesture would do.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener")
            .apply { isAccessible = true }.get(refresh) as SwipeRefreshLayout.OnRefreshListener
        listener.onRefresh()
        waitFor { viewModel.forecast.value !== before }
        // The screen is expected to clear the spinner once the new forecast has arrived.
        assertEquals(false, refresh.isRefreshing)
    }

    @Test
    fun liveRapidWindFromTheStationSocketPatchesTheHeader() {
        val activity = openForecastTab(6101, seeded = true)
        val list = list(forecastFragment(activity)!!.requireView())
        layOut(list)
        // Row 0 is the header. It is looked up afresh on each call, since laying out again can
        // rebind or replace its view.
        val bar = { list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.rapidWindBar) }
        assertEquals(View.GONE, bar().visibility)

        // Sent again until the app's socket, opened as MainActivity resumes, has it.
        waitFor {
            // The time is now in epoch seconds, and device 61011 is the Tempest seeded for station
            // 6101.
            post("socket_push", """{"type": "rapid_wind", "device_id": 61011, "wind_speed": 7.5, "wind_dir": 200,
                "time": ${System.currentTimeMillis() / 1000}}""")
            // Laying out again lets the header rebind with any patched value before the visibility
            // check.
            layOut(list)
            bar().visibility == View.VISIBLE
        }
    }

    @Test
    fun stationTheServerHasNoForecastForShowsUnableToLoad() {
        // Not seeded, so the server is expected to hold no forecast for location 6102.
        val activity = openForecastTab(6102, seeded = false)
        val root = forecastFragment(activity)!!.requireView()
        // The list is hidden and the empty text carries the unable-to-load string instead.
        assertEquals(View.GONE, list(root).visibility)
        assertEquals(activity.getString(R.string.unable_to_load_forecast), emptyText(root).text.toString())
    }

    @Test
    fun airQualityRowOpensTheAirQualityCardAndPollutants() {
        // The four quotes open a raw string whose content starts with a quote. This gives "aq":
        // {...} followed by the trailing comma the seed template needs.
        val activity = openForecastTab(6101, seeded = true, extra = """"aq": $aq,""")
        val list = list(forecastFragment(activity)!!.requireView())
        layOut(list)
        // firstNotNullOf throws if no air-quality row is on screen, which fails the test.
        val row = (0 until list.adapter!!.itemCount).firstNotNullOf {
            list.findViewHolderForAdapterPosition(it) as? ForecastAdapter2.ForecastViewHolder.AirQualityViewHolder
        }
        row.itemView.performClick()
        // The air-quality screen is expected to replace the forecast in content_frame.
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.content_frame) is AirQualityFragment }

        val screen = activity.supportFragmentManager.findFragmentById(R.id.content_frame)!!.requireView()
        val rows = screen.findViewById<RecyclerView>(R.id.recyclerView)
        // 4000 px is tall enough for all three rows to get view holders.
        layOut(rows, 4000)
        assertEquals(3, rows.adapter!!.itemCount)
        val card = rows.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("42", card.findViewById<TextView>(R.id.aq_text_view).text.toString())
        assertEquals("Good", card.findViewById<TextView>(R.id.aq_text_view_title).text.toString())
        assertEquals("PM2.5", rows.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.label).text.toString())
    }

    @Test
    fun placeWithOneAlertListsItAndOpensItsDetail() {
        StubServer.ensureRunning()
        // The alert's bounding box spans longitude -110.5 to -110.0 and latitude 45.0 to 45.4. The
        // place opened below at 45.2, -110.3 lies inside it.
        post("alerts", """{"id": "fc-6104", "event": "High Wind Warning", "issuer": "NWS Boulder", "color": "ff8800",
            "description": "Gusts to 70 mph.", "start_epoch": 1765900800, "ends_epoch": 1765987200,
            "geom": {"bounding_box": {"coordinates": [[[-110.5, 45.0], [-110.0, 45.0], [-110.0, 45.4], [-110.5, 45.4]]]},
                     "geom": {"coordinates": [[[[-110.4, 45.1], [-110.1, 45.1], [-110.3, 45.3]]]]}}}""")
        // The maps renderer stand-in: camera updates and marker icons come from Play services' delegates.
        FakeMaps.install()
        val activity = openForecastTab(6104, seeded = true, lat = 45.2, lon = -110.3)
        val list = list(forecastFragment(activity)!!.requireView())
        layOut(list)
        val header = list.findViewHolderForAdapterPosition(0)!!.itemView
        // The header row's advisory view shows the event name of the single alert.
        assertEquals("High Wind Warning", header.findViewById<View>(R.id.advisory).findViewById<TextView>(R.id.text).text.toString())

        header.performClick()
        // The issuer text appears once the Compose advisory list has rendered.
        waitFor { "NWS Boulder" in composeTexts(activity) }
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.content_frame) is
            com.braravio.smartweather.presentation.advisory.AdvisoryListFragment)
        // Picks the first clickable node whose subtree holds the event text and runs its click
        // action directly, without dispatching any touch.
        composeNodes(activity).first { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null &&
                composeNodes(node).any { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "High Wind Warning" } == true }
        }.config[SemanticsActions.OnClick].action!!.invoke()
        // The detail screen's area label shows that navigation has finished.
        waitFor { "Affected Area: " in composeTexts(activity) }
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.content_frame) is
            com.braravio.smartweather.presentation.advisory.AdvisoryDetailFragment)
        assertTrue("High Wind Warning" in composeTexts(activity))
    }

    /**
     * Sends a JSON body to a StubServer route and fails unless it answers 200.
     */
    private fun post(route: String, json: String) {
        val connection = URL(RestHost.BASE_URL + route).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write(json.toByteArray()) }
        assertEquals(200, connection.responseCode)
        connection.disconnect()
    }

    /**
     * Searches the view tree depth-first and returns the first view that is a Compose root for
     * tests, or null if none is found.
     */
    private fun composeRoot(view: View): ViewRootForTest? = when (view) {
        is ViewRootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composeRoot(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Returns the node followed by all its descendants, in pre-order.
     */
    private fun composeNodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { composeNodes(it) }

    /**
     * Uses the unmerged tree, so texts inside a clickable node stay on their own child nodes. With
     * no Compose root the list is empty.
     */
    private fun composeNodes(activity: MainActivity): List<SemanticsNode> =
        composeRoot(activity.window.decorView)?.let { composeNodes(it.semanticsOwner.unmergedRootSemanticsNode) }.orEmpty()

    /**
     * Each node's Text property is a list, so one node can contribute several strings.
     */
    private fun composeTexts(activity: MainActivity) = composeNodes(activity)
        .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

    /**
     * A provider scoped to the activity returns the same MainViewModel instance the screen uses.
     */
    private fun mainViewModel(activity: MainActivity) =
        androidx.lifecycle.ViewModelProvider(activity)[MainViewModel::class.java]

    /** Lays the list out tall enough to hold every row. */
    private fun layOut(list: RecyclerView, height: Int = 20000) {
        // Exact specs give a list 1080 px wide. Only rows that fit inside the height get view
        // holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, height)
    }
}
