package com.braravio.smartweather.presentation.widgets

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.ViewGroup
import android.widget.TextView
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.testing.TestListenableWorkerBuilder
import app.weather3.ForecastRepository
import com.braravio.smartweather.R
import com.braravio.smartweather.presentation.splash.SplashActivity
import com.google.firebase.auth.FirebaseAuth
import id.LocationPreferences
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import service.ForecastService
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WidgetUpdateTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val manager = AppWidgetManager.getInstance(context)

    @Before
    fun setUp() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        // No one signed in: a fresh stand-in FirebaseAuth.
        FirebaseAuth::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val cm = context.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
    }

    /** A reply for today (UTC): 8 hours from midnight, current temperature 3. */
    private fun json(): String {
        val midnight = System.currentTimeMillis() / 86_400_000L * 86_400L
        val hours = (0 until 8).joinToString(",") { i ->
            """{"time":"${midnight + i * 3600}","conditions":"Clear","icon":"clear-day","air_temperature":"${i}",
            "sea_level_pressure":"1012","relative_humidity":"40","precip":"0","precip_probability":"10","wind_avg":"5",
            "wind_avg_color":"#fff","wind_direction":"270","wind_direction_cardinal":"W","wind_direction_icon":"",
            "wind_gust":"9","wind_gust_color":"#fff","uv":"2"}"""
        }
        val units = """{"units_temp":"c","units_wind":"kph","units_precip":"mm","units_pressure":"mb",
            "units_distance":"km","units_brightness":"lux","units_solar_radiation":"w/m2","units_other":"metric",
            "units_air_density":"kg/m3"}"""
        val json = """{"latitude":40.0,"longitude":-105.0,"timezone":"UTC","timezone_offset_minutes":0,
            "location_name":"Home Station","status":{"status_code":0,"status_message":"SUCCESS"},
            "current_conditions":{"conditions":"Clear","icon":"clear-day","air_temperature":"3",
              "wind_direction":"270","wind_gust":"9","wind_direction_icon":"","feels_like":"1"},
            "forecast":{"daily":[{"day_start_local":"$midnight","conditions":"Sunny","icon":"clear-day",
              "sunrise":"${midnight + 25200}","sunset":"${midnight + 61200}","air_temp_high":"7","air_temp_low":"-4",
              "air_temp_low_color":"#00f","air_temp_high_color":"#f00","precip_probability":"20"}],
             "hourly":[$hours]},
            "units":$units,"units_display":$units,"client":{"base_url":""}}"""
        return json
    }

    /** A local HTTP server answering every request with [json]; the forecast service reads from it. */
    private fun serving(json: () -> String): ForecastService {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            val body = json().toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong()); ex.responseBody.use { it.write(body) }
        }
        server.start()
        return Retrofit.Builder().baseUrl("http://127.0.0.1:${server.address.port}/")
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()))
            .build().create(ForecastService::class.java)
    }


    private fun runWorker(): ListenableWorker.Result {
        val service = serving { json() }
        val factory = object : WorkerFactory() {
            override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) =
                UpdateWidgetWorker(appContext, workerParameters, ForecastRepository(appContext, service))
        }
        val worker = TestListenableWorkerBuilder<UpdateWidgetWorker>(context).setWorkerFactory(factory).build()
        return runBlocking { worker.doWork() }
    }

    private fun placeMediumWidget(): Int {
        val widgetId = shadowOf(manager).createWidget(TempestWidgetMed::class.java, R.layout.widget_loading)
        runBlocking { WidgetPreferences(context).saveWidget(Widget(widgetId, "Home", "hardware", 1, 40.0, -105.0)) }
        return widgetId
    }

    @Test
    fun workerDrawsTheStationForecastIntoAMediumWidget() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("user@example.com", "secret1")
        val widgetId = placeMediumWidget()

        assertEquals(ListenableWorker.Result.success(), runWorker())

        val view = shadowOf(manager).getViewFor(widgetId)
        assertEquals("Home Station", view.findViewById<TextView>(R.id.location).text.toString())
        assertEquals("3°", view.findViewById<TextView>(R.id.temperature).text.toString())
        assertEquals(6, view.findViewById<ViewGroup>(R.id.hours).childCount)
    }

    @Test
    fun withoutASignedInUserTheWidgetShowsTheSignInText() {
        val widgetId = placeMediumWidget()

        runWorker()

        val view = shadowOf(manager).getViewFor(widgetId)
        assertEquals(context.getString(R.string.widgetErrorUserNotSignedIn),
            view.findViewById<TextView>(R.id.text).text.toString())
    }

    @Test
    fun tapOpensTheSplashOnTheWidgetsStation() {
        val tap = Intent("android.appwidget.action.APPWIDGET_BUTTON_CLICK").putExtra("type", "hardware").putExtra("id", 5)

        TempestWidgetMed().onReceive(context, tap)

        val prefs = LocationPreferences(context)
        assertEquals(0, prefs.type)
        assertEquals(5, prefs.id)
        assertEquals(false, prefs.isUserLocationActive)
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, started.component?.className)
    }

    @Test
    fun deletingTheWidgetRemovesItsRow() {
        val widgetId = placeMediumWidget()
        val deleted = Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)

        TempestWidgetMed().onReceive(context, deleted)

        var row: Widget? = Widget(0, "", "", 0, 0.0, 0.0)
        for (i in 0 until 50) {
            row = runBlocking { WidgetPreferences(context).getWidget(widgetId) }
            if (row == null) break
            Thread.sleep(20)
        }
        assertNull(row)
    }
}
