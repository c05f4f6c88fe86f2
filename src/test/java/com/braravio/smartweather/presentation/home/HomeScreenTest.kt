/*
 * Drives MainActivity's home card list under Robolectric against StubServer. Most tests go through
 * startOn, which seeds the server with a station holding a hub and a Tempest plus its card items,
 * saves the same records through StationManager, selects the station in LocationPreferences,
 * launches the activity and waits for the temperature card. Tests then post observations or socket
 * messages to the server over HTTP, or drive the card list directly, and poll the card texts with
 * waitFor and texts. The @Before step clears StationManager's singleton so that each test's
 * getInstance call starts over with the current application.
 */
package com.braravio.smartweather.presentation.home

import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.network.RestHost
import app.network.StubServer
import app.station.manager.StationManager
import com.braravio.smartweather.R
import com.braravio.smartweather.presentation.graph.GraphFragment
import id.LocationPreferences
import id.UnitPreferences
import model.StationInfo
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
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
 * station socket hands the newest one to the home cards when they subscribe, a restart shows it
 * from the stored observation, and an observation posted to the server later changes the cards.
 */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {

    // 64 %, 1012.4 mb, wind 4.2 m/s (lull 2.0, gust 6.1) from 250°
    private fun row(time: Long, temperature: Double, rain: Double = 0.0, strikes: Int = 0) =
        "[$time,2.0,4.2,6.1,250,3,1012.4,$temperature,64,20000,1.0,150,$rain,0,0,$strikes,2.6,1]"

    /**
     * Reflection on the private static field "_i" must run before any getInstance call in the
     * test. If the field is renamed, getDeclaredField throws and every test fails in setup.
     */
    @Before
    fun newStationManager() {
        // StationManager keeps the first context it is given; each test starts a new one.
        StationManager::class.java.getDeclaredField("_i").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun homeCardsShowTheTempestObservationAfterARestartAndFollowTheSocket() {
        // Epoch seconds, the unit of each row's first field.
        val now = System.currentTimeMillis() / 1000
        StubServer.ensureRunning()
        // Device 711 is the Tempest. Its only observation is five seconds old, with 17.3 °C and
        // 0.8 mm of rain.
        StubServer.seed(
            """{"locations": [{"location_id": 71, "name": "Meadow", "timezone": "UTC",
            "devices": [{"device_id": 710, "serial_number": "HB-00000710"},
                        {"device_id": 711, "serial_number": "ST-00000711"}]}],
            "observations": {"711": [${row(now - 5, 17.3, 0.8)}]}}"""
        )
        val app = RuntimeEnvironment.getApplication()
        // The same station is saved locally. The four card items get ids 7101 to 7104 and sort 0
        // to 3, and all are bound to device 711.
        StationManager.getInstance(app).apply {
            saveLocation(StationInfo().apply { locationId = 71; name = "Meadow" })
            saveDevice(710, "HB-00000710", "HB", 71)
            saveDevice(711, "ST-00000711", "ST", 71)
            saveDeviceMetadata(711, 2.0, "outdoor", "Meadow Tempest", "", "1", "100", false)
            listOf("air_temperature_humidity", "wind", "barometric_pressure", "rain")
                .forEachIndexed { i, item -> saveLocationItem(7101 + i, 71, 711, item, i) }
        }
        // Type 0 with id 71 selects the saved station as the current location.
        LocationPreferences(app).apply { type = 0; id = 71; isUserLocationActive = false }
        // The units are fixed so that the expected strings below do not depend on stored or
        // default units.
        UnitPreferences(app).apply { setTemperatureUnit("c"); setWindSpeedUnit("mps"); setPressureUnit("mb"); setRainUnit("mm"); save() }
        // These texts are expected on both launches; "2 - 6 m/s" is the lull of 2.0 and the gust
        // of 6.1 written as whole numbers.
        val shown = listOf("17.3 °C", "64 %", "1012.6", "4.2", "2 - 6 m/s")

        val first = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The rain total is checked only on this first launch.
        waitFor { texts(first.get()).containsAll(shown + "0.8 mm") }
        assertTrue(texts(first.get()).toString(), texts(first.get()).containsAll(shown + "0.8 mm"))

        // A restart: the new home shows the stored observation before the socket answers.
        first.pause().stop().destroy()
        // The first activity has been taken down through its lifecycle. This one is checked at
        // once with no waitFor, so its values must come from what was stored during the first
        // launch.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(texts(activity).toString(), texts(activity).containsAll(shown))

        // A new observation reaches the server: the socket pushes it to the home screen.
        val post = URL(RestHost.BASE_URL + "observations?device_id=711").openConnection() as HttpURLConnection
        post.requestMethod = "POST"
        post.doOutput = true
        // The body carries one new row with 23.0 °C and 0.4 mm of rain.
        post.outputStream.use { it.write("""{"obs": [${row(now, 23.0, 0.4)}]}""".toByteArray()) }
        assertTrue(post.responseCode == 200)
        // 1.2 mm is the rain of both rows: 0.8 from the seeded row plus 0.4 from the posted one.
        waitFor { texts(activity).containsAll(listOf("23.0 °C", "1.2 mm")) }
        assertTrue(texts(activity).toString(), texts(activity).containsAll(listOf("23.0 °C", "1.2 mm")))
    }

    /**
     * MainActivity on a station (location [id], hub [id]0, Tempest [id]1) whose Tempest has an
     * observation of 21.5 °C (and [strikes] strikes), with a temperature card (item [id]01) and a
     * card for each of [items] ([id]02 on).
     */
    private fun startOn(id: Int, items: List<String> = listOf("wind"), strikes: Int = 0): MainActivity {
        val now = System.currentTimeMillis() / 1000
        // Ids follow the station id: startOn(72) gives hub 720, Tempest 721, temperature card 7201
        // and 7202 for the first of items.
        val tempest = id * 10 + 1
        StubServer.ensureRunning()
        // The server holds the card items with the same ids and sort order as the local records,
        // and the observation is a minute old.
        StubServer.seed(
            """{"locations": [{"location_id": $id, "name": "Ridge", "timezone": "UTC",
            "devices": [{"device_id": ${id * 10}, "serial_number": "HB-00000${id * 10}"},
                        {"device_id": $tempest, "serial_number": "ST-00000$tempest"}],
            "location_items": [${(listOf("air_temperature_humidity") + items).mapIndexed { i, item ->
                """{"location_item_id": ${id * 100 + 1 + i}, "item": "$item", "sort": $i}""" }.joinToString()}]}],
            "observations": {"$tempest": [${row(now - 60, 21.5, strikes = strikes)}]}}"""
        )
        val app = RuntimeEnvironment.getApplication()
        StationManager.getInstance(app).apply {
            saveLocation(StationInfo().apply { locationId = id; name = "Ridge" })
            saveDevice(id * 10, "HB-00000${id * 10}", "HB", id)
            saveDevice(tempest, "ST-00000$tempest", "ST", id)
            saveDeviceMetadata(tempest, 2.0, "outdoor", "Ridge Tempest", "", "1", "100", false)
            (listOf("air_temperature_humidity") + items).forEachIndexed { i, item -> saveLocationItem(id * 100 + 1 + i, id, tempest, item, i) }
        }
        LocationPreferences(app).apply { type = 0; this.id = id; isUserLocationActive = false }
        UnitPreferences(app).apply { setTemperatureUnit("c"); save() }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Returns once a card shows 21.5, or after the ten-second limit passes.
        waitFor { texts(activity).any { it.startsWith("21.5") } }
        return activity
    }

    @Test
    fun lightningCardCountsTheStrikesOfTheSocketObservation() {
        val activity = startOn(74, listOf("lightning"), strikes = 3)
        // The seeded row carries 3 in its strike field, and the lightning card is expected to show
        // that count as a text of its own.
        assertTrue(texts(activity).toString(), "3" in texts(activity))
    }

    @Test
    fun pressureCardShowsTheTrendOfTheSocketSummary() {
        val activity = startOn(75, listOf("barometric_pressure"))
        // Drops the closing bracket and adds three null fields, so the socket row has 21 fields
        // against the 18 that row builds.
        val obs = row(System.currentTimeMillis() / 1000, 22.0).dropLast(1) + ",null,null,null]"
        // The obs_st message names device 751, which is the Tempest of startOn(75). The summary's
        // "falling" trend is expected to reach the card as "Falling".
        val push = URL(RestHost.BASE_URL + "socket_push").openConnection() as HttpURLConnection
        push.requestMethod = "POST"
        push.doOutput = true
        push.outputStream.use { it.write("""{"type": "obs_st", "device_id": 751, "serial_number": "ST-00000751",
            "obs": [$obs], "summary": {"pressure_trend": "falling"}}""".toByteArray()) }
        assertTrue(push.responseCode == 200)
        waitFor { "Falling" in texts(activity) }
        assertTrue(texts(activity).toString(), "Falling" in texts(activity))
    }

    @Test
    fun diagnosticsCardShowsTheTempestBatteryStatus() {
        // The stand-in's diagnostics report sensor_status 0: neither low-voltage flag is set.
        val activity = startOn(76, listOf("diagnostics"))
        // 2.60 V is the row's battery field of 2.6 written with two decimals.
        waitFor { texts(activity).containsAll(listOf("2.60 V", "Good")) }
        assertTrue(texts(activity).toString(), texts(activity).containsAll(listOf("2.60 V", "Good")))
    }

    private fun holderAt(activity: MainActivity, condition: (RecyclerView.ViewHolder) -> Boolean): RecyclerView.ViewHolder {
        val list = activity.findViewById<RecyclerView>(R.id.cardList)
        // findViewHolderForAdapterPosition gives null for rows that are not laid out, and
        // mapNotNull drops those. first throws NoSuchElementException when no bound holder
        // matches.
        return (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it) }.first(condition)
    }

    /**
     * Any other holder type, or a missing text, turns the chain into null or false, so only the
     * bound temperature card matches.
     */
    private fun isTemperature(holder: RecyclerView.ViewHolder) =
        (holder as? app.home.adapter.CardListAdapter.SimpleItemHolder)?.mainValueText?.text?.startsWith("21.5") == true

    @Test
    fun tappingTheTemperatureCardOpensItsGraph() {
        val activity = startOn(72)
        // A plain click on the card's root view is expected to open the graph.
        holderAt(activity, ::isTemperature).itemView.performClick()
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.content_frame) is GraphFragment }

        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.content_frame) is GraphFragment)
        val pref = activity.getSharedPreferences("swd_pref", android.content.Context.MODE_PRIVATE)
        // The graph choice is read from the "swd_pref" file. The id 721 checked below is the
        // Tempest of station 72, not a card item id.
        assertEquals("air_temperature_humidity", pref.getString("graphType", ""))
        assertEquals(721, pref.getInt("id", 0))
    }

    @Test
    fun draggedCardOrderReachesTheServer() {
        val activity = startOn(73)
        val list = activity.findViewById<RecyclerView>(R.id.cardList)
        // ItemTouchHelper attaches itself as an item decoration, so it is found among the list's
        // decorations; single fails unless exactly one is attached.
        val helper = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }
            .filterIsInstance<ItemTouchHelper>().single()
        // The callback is read from ItemTouchHelper's private mCallback field so the drag can be
        // driven without touch events.
        val drag = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }
            .get(helper) as ItemTouchHelper.Callback

        // The temperature card is dragged onto the wind card and dropped.
        val temperature = holderAt(activity, ::isTemperature)
        val wind = holderAt(activity) { it is app.home.adapter.CardListAdapter.WindItemHolder }
        // The calls follow the order of a real drag: select the card, move it over the wind card,
        // then clearView. clearView ends the drag, and after it the new order is expected at the
        // server.
        drag.onSelectedChanged(temperature, ItemTouchHelper.ACTION_STATE_DRAG)
        assertTrue(drag.onMove(list, temperature, wind))
        drag.clearView(list, temperature)

        fun sorts(): Map<Int, Int> {
            // Reads the server's current locations on each call, so the polling sees the saved
            // order once it arrives.
            val locations = JSONObject(java.net.URL(RestHost.BASE_URL + "locations").readText()).getJSONArray("locations")
            val items = (0 until locations.length()).map { locations.getJSONObject(it) }
                .first { it.getInt("location_id") == 73 }.getJSONArray("location_items")
            return (0 until items.length()).associate { items.getJSONObject(it).let { i -> i.getInt("location_item_id") to i.getInt("sort") } }
        }
        // Before the drag, temperature item 7301 has sort 0 and wind item 7302 has sort 1. After
        // the drop, the temperature sort must be the larger of the two.
        waitFor { sorts()[7301]!! > sorts()[7302]!! }
        assertTrue(sorts().toString(), sorts()[7301]!! > sorts()[7302]!!)
    }

    @Test
    fun detailsCardShowsTheTempestStationPressure() {
        val activity = startOn(74)
        val units = app.weather.UnitFormatter(activity)
        // The expected text is built with the app's own formatter, so it follows the pressure unit
        // setting, which startOn does not change.
        val pressure = units.formatPressure(1012.4) + " " + units.pressureUnitLabel()
        waitFor { texts(activity).contains(pressure) }
        assertTrue(texts(activity).toString(), texts(activity).contains(pressure))
    }

    /** The texts the home cards show. */
    private fun texts(activity: MainActivity): List<String> {
        val list = activity.findViewById<RecyclerView>(R.id.cardList) ?: return emptyList()
        // Lays the list out on a tall area so that the RecyclerView binds holders for the cards
        // before their texts are read.
        list.measure(1080, 8000)
        list.layout(0, 0, 1080, 8000)
        // Collects the trimmed text of every TextView below the list, whether visible or not,
        // recursing through view groups.
        fun collect(v: android.view.View): List<String> = if (v is TextView) listOf(v.text.toString().trim())
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { collect(g.getChildAt(it)) } } ?: emptyList()
        return collect(list)
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        // Gives up after ten seconds without failing; the assertion that follows each call then
        // reports the texts.
        while (!condition() && System.currentTimeMillis() < end) {
            StartRunner.idle(100)
        }
    }
}
