package com.braravio.smartweather.presentation.widgets

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import app.network.StubServer
import app.weather.TimeZoneUtils
import com.braravio.smartweather.R
import com.braravio.smartweather.application.BaseApplication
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
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.util.Calendar

/**
 * The home-screen widget jobs on the application from the manifest, against the stand-in server:
 * the refresh worker drawing a placed widget for its station, the sign-in check, a tap on a widget
 * and its removal.
 */
@RunWith(RobolectricTestRunner::class)
class WidgetJobsTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val manager = AppWidgetManager.getInstance(context)

    @Before
    fun setUp() {
        StubServer.ensureRunning()
        StubServer.seed(
            """{"locations": [{"location_id": 610, "name": "Widget Ridge", "latitude": 39.7,
            "longitude": -105.0, "timezone": "UTC",
            "devices": [{"device_id": 6101, "serial_number": "ST-00006101", "device_type": "ST"}]}]}"""
        )
        // The station open in the app, and its time zone as the app keeps it.
        LocationPreferences(context).id = 610
        TimeZoneUtils.saveTimeZone(context, 610, "UTC")
        // Nobody signed in: a fresh Firebase Auth stand-in.
        FirebaseAuth::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /** A medium widget on the home screen, configured for station 610. */
    private fun placeMediumWidget(): Int {
        val widgetId = shadowOf(manager).createWidget(TempestWidgetMed::class.java, R.layout.widget_loading)
        runBlocking {
            WidgetPreferences(context).saveWidget(Widget(widgetId, "Widget Ridge", "hardware", 610, 39.7, -105.0))
        }
        return widgetId
    }

    /** Runs the refresh worker once, as WorkManager gets it from the application's worker factory. */
    private fun runWorker(): ListenableWorker.Result {
        val factory = (context as BaseApplication).workManagerConfiguration.workerFactory
        val worker = TestListenableWorkerBuilder<UpdateWidgetWorker>(context).setWorkerFactory(factory).build()
        return runBlocking { worker.doWork() }
    }

    @Test
    fun workerDrawsTheStationForecastIntoAMediumWidget() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("widgets@example.com", "secret1")
        val widgetId = placeMediumWidget()

        assertEquals(ListenableWorker.Result.success(), runWorker())

        val view = shadowOf(manager).getViewFor(widgetId)
        assertEquals("Widget Ridge", view.findViewById<TextView>(R.id.location).text.toString())
        // The server's current temperature in the default unit (°F).
        assertEquals("72°", view.findViewById<TextView>(R.id.temperature).text.toString())
        // Six hourly rows, or the hours left today when fewer remain (the server's hours start now).
        val hoursLeft = 24 - Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)
        assertEquals(minOf(6, hoursLeft), view.findViewById<ViewGroup>(R.id.hours).childCount)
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
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("tap@example.com", "secret1")
        val widgetId = placeMediumWidget()
        runWorker()
        // Another place open in the app before the tap.
        LocationPreferences(context).apply { id = 1; type = 1; isUserLocationActive = true }

        shadowOf(manager).getViewFor(widgetId).findViewById<View>(R.id.content).performClick()
        ShadowLooper.idleMainLooper()

        val prefs = LocationPreferences(context)
        assertEquals(0, prefs.type)
        assertEquals(610, prefs.id)
        assertEquals(false, prefs.isUserLocationActive)
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, started.component?.className)
    }

    @Test
    fun deletingTheWidgetRemovesItsRow() {
        val widgetId = placeMediumWidget()
        val deleted = Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)

        context.sendBroadcast(deleted.setClass(context, TempestWidgetMed::class.java))
        ShadowLooper.idleMainLooper()

        // The row is deleted on a background coroutine.
        var row: Widget? = null
        for (i in 0 until 50) {
            row = runBlocking { WidgetPreferences(context).getWidget(widgetId) }
            if (row == null) break
            Thread.sleep(20)
        }
        assertNull(row)
    }
}
