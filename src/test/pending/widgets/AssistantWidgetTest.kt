package com.braravio.smartweather.presentation.widgets

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Binder
import android.os.Bundle
import android.os.Parcel
import app.station.manager.StationManager
import app.weather3.ForecastRepository
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.runBlocking
import model.StationInfo
import org.junit.Assert.assertEquals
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

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AssistantWidgetTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun assistantWidgetSendsTheSpokenTemperatureOfTheFirstStation() {
        val cm = context.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("assistant@example.com", "secret1")
        StationManager.getInstance(context).saveLocation(StationInfo("Home", "Home", 1, 0, 0, 40.0, -105.0, null, null, 1600.0, 0))

        // The Assistant's sender binder, kept in the widget's options.
        var sent: Bundle? = null
        val sender = object : Binder() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
                data.enforceInterface("com.google.assistant.appactions.widgets.IWidgetExtensionSender")
                sent = if (data.readInt() != 0) Bundle.CREATOR.createFromParcel(data) else null
                reply?.writeNoException()
                return true
            }
        }
        val manager = AppWidgetManager.getInstance(context)
        shadowOf(manager).setAllowedToBindAppWidgets(true)
        manager.bindAppWidgetIdIfAllowed(42, ComponentName(context, TempestGoogleAssistantWidgetMed::class.java),
            Bundle().apply { putBinder("appActionsWidgetExtensionSender", sender) })

        val units = """{"units_temp":"c","units_wind":"kph","units_precip":"mm","units_pressure":"mb",
            "units_distance":"km","units_brightness":"lux","units_solar_radiation":"w/m2","units_other":"metric",
            "units_air_density":"kg/m3"}"""
        val json = """{"latitude":40.0,"longitude":-105.0,"timezone":"UTC","timezone_offset_minutes":0,"location_name":"Home",
            "status":{"status_code":0},"current_conditions":{"conditions":"Clear","icon":"clear-day","air_temperature":"21",
            "wind_direction":"270","wind_gust":"9","wind_direction_icon":""},"forecast":{"daily":[],"hourly":[]},
            "units":$units,"units_display":$units,"client":{"base_url":""}}"""
        val repository = ForecastRepository(context, serving { json })

        runBlocking { WidgetUpdater(context, repository).updateGoogleAssistantWidget() }

        assertEquals("It is 21 degrees and Clear.", sent?.getString("appActionsSpeechResponse"))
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
}
