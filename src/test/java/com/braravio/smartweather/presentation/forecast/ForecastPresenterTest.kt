/*
 * Checks that a forecast reply fetched through Retrofit from a local HTTP server becomes the
 * presenter's day rows, hourly rows, header and radar mini-map. The server's single route records
 * the request's query string and answers with a fixed JSON body. ForecastService parses that body
 * with Gson's snake_case naming, and the parsed reply goes into ForecastPresenter with UTC as its
 * zone. The test then asserts on the outgoing query, on the formatted rows, and on how
 * buildRadarMap responds as the mini-map settings change.
 */
package com.braravio.smartweather.presentation.forecast

import org.robolectric.RuntimeEnvironment
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.sun.net.httpserver.HttpServer
import id.LocationPreferences
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import service.ForecastService
import java.net.InetSocketAddress
import java.util.Locale
import java.util.TimeZone

/**
 * With the plain Application class configured, Robolectric starts no app-specific Application for
 * this test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ForecastPresenterTest {
    /**
     * Port 0 lets the system pick a free port, and the base URL below reads it back from
     * server.address.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    /**
     * Set by the server handler when the request arrives, then compared with the expected query
     * after the fetch.
     */
    private var query: String? = null

    @After
    fun stop() = server.stop(0)

    /**
     * Builds one hourly entry with every value as a string. Only the epoch time and the air
     * temperature vary between calls, and wind_avg 5 becomes the "5 kph" asserted below.
     */
    private fun hour(time: Long, temp: String) = """{"time":"$time","conditions":"Clear","icon":"clear-day",
        "air_temperature":"$temp","sea_level_pressure":"1012","relative_humidity":"40","precip":"0",
        "precip_probability":"10","wind_avg":"5","wind_avg_color":"#fff","wind_direction":"270",
        "wind_direction_cardinal":"W","wind_direction_icon":"","wind_gust":"9","wind_gust_color":"#fff","uv":"2"}"""

    @Test
    fun sectionsAreBuiltFromAForecastReplyWithEachDaysHours() {
        val units = """{"units_temp":"c","units_wind":"kph","units_precip":"mm","units_pressure":"mb",
            "units_distance":"km","units_brightness":"lux","units_solar_radiation":"w/m2","units_other":"metric",
            "units_air_density":"kg/m3"}"""
        // The two days start 86400 s apart. The hours 1797429600 and 1797433200 lie 14 and 15
        // hours after the first day start, so in UTC they become 2 PM and 3 PM under that day.
        // 1797498000 lies 9 hours after the second day start and is that day's only hour. The two
        // alerts give one shown alert and one counted as overflow.
        val body = """{"latitude":40.0,"longitude":-105.0,"timezone":"UTC","timezone_offset_minutes":0,
            "current_conditions":{"conditions":"Clear","icon":"clear-day","air_temperature":"3",
              "wind_direction":"270","wind_gust":"9","wind_direction_icon":""},
            "forecast":{"daily":[
              {"day_start_local":"1797379200","conditions":"Sunny","icon":"clear-day","sunrise":"1797405000",
               "sunset":"1797439200","air_temp_high":"7","air_temp_low":"-4","air_temp_low_color":"#00f",
               "air_temp_high_color":"#f00","precip_probability":"20"},
              {"day_start_local":"1797465600","conditions":"Snow","icon":"snow","air_temp_high":"1",
               "air_temp_low":"-6","air_temp_low_color":"#00f","air_temp_high_color":"#f00","precip_probability":"80"}],
             "hourly":[${hour(1797429600, "6")},${hour(1797433200, "5")},${hour(1797498000, "-2")}]},
            "alerts":{"alerts":[{"id":"a1","event":"Winter Storm Warning"},{"id":"a2","event":"Wind Advisory"}]},
            "units":$units,"units_display":$units,"client":{"base_url":""}}""".toByteArray()
        // The handler answers with status 200 and the full body length. Writing inside use closes
        // the response stream, which ends the exchange.
        server.createContext("/swd/rest/better_forecast") { ex ->
            query = ex.requestURI.query
            ex.sendResponseHeaders(200, body.size.toLong()); ex.responseBody.use { it.write(body) }
        }
        server.start()
        // Retrofit needs a base URL ending in a slash. The service's relative path must resolve
        // under it to the better_forecast context for the handler to answer.
        val retrofit = Retrofit.Builder().baseUrl("http://127.0.0.1:${server.address.port}/swd/rest/")
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create())).build()
        // Day names and hour labels are formatted in the default locale, so it is pinned to US
        // English to match the expected strings.
        Locale.setDefault(Locale.US)

        val reply = runBlocking {
            // Each argument shows up in the query asserted below, in order: station 7, the
            // coordinates, the six unit codes and 240 forecast hours.
            retrofit.create(ForecastService::class.java).getForecast(7, 40.0, -105.0, "c", "kph", "mb", "km", "mm", "metric", 240)
        }
        val presenter = ForecastPresenter(RuntimeEnvironment.getApplication(), reply, TimeZone.getTimeZone("UTC"))
        val days = presenter.dayItems
        // With two alerts in the reply, alertText is the first event and overflowCount is 2 minus
        // the 1 shown. No rapid-wind reading is passed in, so the rapid-wind bar is expected to
        // stay off.
        val header = presenter.getCurrentObservation(7, false, null, null, null, null, null)

        assertEquals("station_id=7&lat=40.0&lon=-105.0&units_temp=c&units_wind=kph&units_pressure=mb" +
            "&units_distance=km&units_precip=mm&units_other=metric&forecast_hours=240", query)
        assertEquals(listOf("Wednesday", "Thursday"), days.map { it.day })
        assertEquals("7°", days[0].tempHigh)
        assertEquals("-4°", days[0].tempLow)
        assertEquals("20%", days[0].chance)
        assertEquals(listOf("2 PM", "3 PM"), days[0].hourlyList.hours.map { it.hour })
        assertEquals(listOf("-2°"), days[1].hourlyList.hours.map { it.temperature })
        assertEquals("5 kph", days[1].hourlyList.hours[0].windAvg)
        assertEquals("3°", header.temperature)
        assertEquals("Winter Storm Warning", header.alertText)
        assertEquals(true, header.overflowAlerts)
        assertEquals(1, header.overflowCount)
        assertEquals(false, header.showRapidWind)

        // The mini-map follows the forecast settings: in AUTO the next hour's 10% chance is above
        // the default threshold of 0% but not above 10%; ALWAYS shows it regardless.
        val settings = LocationPreferences(RuntimeEnvironment.getApplication())
        assertEquals(40.0, presenter.buildRadarMap(true)!!.lat, 0.0)
        // The test relies on buildRadarMap reading these settings when it is called, since the
        // presenter was built before they were written.
        settings.miniMapPrecipChanceThreshold = 10
        assertEquals(null, presenter.buildRadarMap(true))
        settings.miniMapDisplayMode = LocationPreferences.MiniMapDisplayMode.ALWAYS
        assertEquals(true, presenter.buildRadarMap(true) != null)
    }
}
