package com.braravio.smartweather.service

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.testing.TestListenableWorkerBuilder
import app.notification.NotificationPrefs
import app.notification2.NotificationRefresher
import app.notification2.NotificationUtils
import app.station.manager.StationManager
import app.weather3.ForecastRepository
import com.braravio.smartweather.R
import com.braravio.smartweather.broadcast.NotificationServiceReceiver
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.runBlocking
import model.StationInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import service.ForecastService
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StationNotificationTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val notifications = context.getSystemService(NotificationManager::class.java)
    private var temperature = "21"

    private val service by lazy { serving { reply(temperature) } }
    private val refresher: NotificationRefresher
        get() = NotificationRefresher(ForecastRepository(context, service))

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

    private fun reply(temp: String): String {
        val units = """{"units_temp":"c","units_wind":"kph","units_precip":"mm","units_pressure":"mb",
            "units_distance":"km","units_brightness":"lux","units_solar_radiation":"w/m2","units_other":"metric",
            "units_air_density":"kg/m3"}"""
        val json = """{"latitude":40.0,"longitude":-105.0,"timezone":"UTC","timezone_offset_minutes":0,
            "status":{"status_code":0},"current_conditions":{"conditions":"Clear","icon":"clear-day",
            "air_temperature":"$temp","relative_humidity":"40","sea_level_pressure":"1012","wind_avg":"5",
            "wind_direction":"270","wind_gust":"9","wind_direction_icon":"","uv":"2","precip_accum_local_day":"0"},
            "forecast":{"daily":[],"hourly":[]},"units":$units,"units_display":$units,"client":{"base_url":""}}"""
        return json
    }

    @Before
    fun setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The channels BaseApplication creates at start.
        NotificationUtils.createNotificationChannel(context, context.getString(R.string.weather_notification_channel_id),
            context.getString(R.string.today_notification_channel_desc), context.getString(R.string.today_notification_channel_name), false)
        NotificationUtils.createNotificationChannel(context, context.getString(R.string.general_braravio),
            context.getString(R.string.alert_notification_channel_desc), context.getString(R.string.alert_notification_channel_name), true)
        val stations = StationManager.getInstance(context)
        stations.saveLocation(StationInfo("Home", "Home", 1, 0, 0, 40.0, -105.0, null, null, 1600.0, 0))
        stations.saveDevice(10, "ST-00000010", "ST", 1)
        NotificationPrefs.setStationNotified(context, 1, true)
    }

    private fun stationNotification() =
        shadowOf(notifications).allNotifications.first { it.group == "persistent_notification" && !it.isGroupSummary }

    @Test
    fun workerPostsTheStationsOngoingNotificationAndRefreshUpdatesIt() {
        val factory = object : WorkerFactory() {
            override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) =
                UpdateNotificationWorker(appContext, workerParameters, refresher)
        }
        val worker = TestListenableWorkerBuilder<UpdateNotificationWorker>(context).setWorkerFactory(factory).build()

        assertEquals(ListenableWorker.Result.success(), runBlocking { worker.doWork() })

        val posted = stationNotification()
        assertEquals("Home", posted.extras.getString("android.title"))
        assertNotNull(notifications.getNotificationChannel(posted.channelId))
        assertEquals(true, posted.extras.getCharSequence("android.text").toString().startsWith("21°"))

        temperature = "23"
        val receiver = NotificationServiceReceiver()
        receiver.notificationRefresher = refresher
        context.registerReceiver(receiver, IntentFilter("com.braravio.smartweather.ACTION_REFRESH"), Context.RECEIVER_NOT_EXPORTED)
        context.sendBroadcast(Intent("com.braravio.smartweather.ACTION_REFRESH").setPackage(context.packageName))
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            if (stationNotification().extras.getCharSequence("android.text").toString().startsWith("23°")) break
            Thread.sleep(20)
        }
        assertEquals(true, stationNotification().extras.getCharSequence("android.text").toString().startsWith("23°"))
    }

    @Test
    fun pushMessageNeedsTitleAndBody() {
        val service = Robolectric.buildService(FirebaseNotificationService::class.java).create().get()
        val before = shadowOf(notifications).allNotifications.size

        service.onMessageReceived(RemoteMessage.Builder("to").addData("x", "y").build())
        assertEquals(before, shadowOf(notifications).allNotifications.size)

        val withBody = RemoteMessage(android.os.Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.notification.title", "Storm")
            putString("gcm.notification.body", "Lightning nearby")
        })
        service.onMessageReceived(withBody)
        val shown = shadowOf(notifications).allNotifications.last()
        assertEquals("Storm", shown.extras.getString("android.title"))
        assertNotNull(notifications.getNotificationChannel(shown.channelId))
    }
}
