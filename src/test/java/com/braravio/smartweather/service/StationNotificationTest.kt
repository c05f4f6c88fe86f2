/*
 * Tests the station notification paths on the manifest's application against the seeded server.
 * Each test starts from setUp, which seeds location 620 with a hub and a Tempest on the server and
 * then saves the same location and devices locally with its notification switched on. The tests
 * cover the worker posting the ongoing notification and its refresh action re-posting it, push
 * messages needing both title and body, a new push token reaching the server, and the boot
 * receiver enqueuing the notification work. setUp clears StationManager's static instance through
 * reflection so each test's StationManager holds that test's context.
 */
package com.braravio.smartweather.service

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import app.network.PushTokenManager
import app.network.RestHost
import app.network.StubServer
import app.notification.NotificationPrefs
import app.station.manager.StationManager
import com.braravio.smartweather.application.BaseApplication
import com.braravio.smartweather.broadcast.BootCompletedReceiver
import com.braravio.smartweather.broadcast.NotificationServiceReceiver
import com.google.firebase.messaging.RemoteMessage
import java.net.URL
import kotlinx.coroutines.runBlocking
import model.StationInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The station notification jobs on the application from the manifest (its channels, worker
 * factory and receivers) against the stand-in server: the worker posting a station's ongoing
 * notification, its refresh action, push messages and tokens and the reschedule after a reboot.
 */
@RunWith(RobolectricTestRunner::class)
class StationNotificationTest {
    /**
     * The application Robolectric builds from the manifest, so its channels, worker factory and
     * receivers are the ones under test.
     */
    private val context: Context = RuntimeEnvironment.getApplication()
    private val notifications = context.getSystemService(NotificationManager::class.java)

    @Before
    fun setUp() {
        StubServer.ensureRunning()
        StubServer.seed(
            """{"locations": [{"location_id": 620, "name": "Notify Hill", "latitude": 40.0,
            "longitude": -105.2, "timezone": "UTC",
            "devices": [{"device_id": 6201, "serial_number": "HB-00006201", "device_type": "HB"},
                        {"device_id": 6202, "serial_number": "ST-00006202", "device_type": "ST"}]}]}"""
        )
        // Granted before any test posts, so notifications are not refused for lack of the runtime
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The station as the app keeps it locally, with its notification switched on. StationManager
        // keeps the first context it is given; this test starts a new one.
        StationManager::class.java.getDeclaredField("_i").apply { isAccessible = true }.set(null, null)
        val stations = StationManager.getInstance(context)
        // The location id 620 and the coordinates match the seeded server location, so the
        // worker's requests find it.
        stations.saveLocation(StationInfo("Notify Hill", "Notify Hill", 620, 0, 0, 40.0, -105.2, null, null, 1600.0, 0))
        stations.saveDevice(6201, "HB-00006201", "HB", 620)
        stations.saveDevice(6202, "ST-00006202", "ST", 620)
        NotificationPrefs.setStationNotified(context, 620, true)
    }

    /**
     * The station notification is the one in the "persistent_notification" group that is not the
     * group summary; first throws if there is none, which fails the test at this point.
     */
    private fun stationNotification(): Notification =
        shadowOf(notifications).allNotifications.first { it.group == "persistent_notification" && !it.isGroupSummary }

    @Test
    fun workerPostsTheStationsNotificationWithARefreshActionThatRefreshesIt() {
        // The worker as WorkManager gets it from the application's worker factory.
        val factory = (context as BaseApplication).workManagerConfiguration.workerFactory
        // Built through the application's factory, so the worker gets the same dependencies
        // WorkManager would give it.
        val worker = TestListenableWorkerBuilder<UpdateNotificationWorker>(context).setWorkerFactory(factory).build()

        assertEquals(ListenableWorker.Result.success(), runBlocking { worker.doWork() })

        val posted = stationNotification()
        assertEquals("Notify Hill", posted.extras.getString(Notification.EXTRA_TITLE))
        // The text must begin with the current temperature the seeded server returns, 72°.
        assertTrue(posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString().startsWith("72°"))
        // A non-zero result of masking the flags means the ongoing flag is set, so the user cannot
        // swipe the notification away.
        assertTrue(posted.flags and Notification.FLAG_ONGOING_EVENT != 0)
        assertNotNull(notifications.getNotificationChannel(posted.channelId))
        // single() also checks that the notification has exactly one action; the shadow's
        // savedIntent is the intent the PendingIntent will deliver.
        val refresh = shadowOf(posted.actions.single().actionIntent).savedIntent
        assertEquals("com.braravio.smartweather.ACTION_REFRESH", refresh.action)
        assertEquals(NotificationServiceReceiver::class.java.name, refresh.component?.className)

        // Tapping "refresh": the manifest's receiver, injected by the application, posts it again.
        val before = posted.`when`
        // Lets the clock advance, so a re-post gets a later `when` than the first post even within
        // the same millisecond.
        Thread.sleep(5)
        posted.actions.single().actionIntent.send()
        // Polls for up to 500 rounds of 20 ms of looper time plus 20 ms of real sleep, so the
        // receiver's background work can finish; the loop stops as soon as `when` changes.
        for (i in 0 until 500) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            if (stationNotification().`when` != before) break
            Thread.sleep(20)
        }
        assertTrue(stationNotification().`when` != before)
    }

    @Test
    fun pushMessageNeedsTitleAndBody() {
        val service = Robolectric.buildService(FirebaseNotificationService::class.java).create().get()
        // The count before the messages is the baseline, so the first check compares counts rather
        // than expecting zero.
        val before = shadowOf(notifications).allNotifications.size

        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.notification.title", "Storm")
        }))
        // A message with a title but no body posts nothing.
        assertEquals(before, shadowOf(notifications).allNotifications.size)

        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.notification.title", "Storm")
            putString("gcm.notification.body", "Lightning nearby")
        }))
        // last() is the notification the second, complete message posted.
        val shown = shadowOf(notifications).allNotifications.last()
        assertEquals("Storm", shown.extras.getString(Notification.EXTRA_TITLE))
        assertNotNull(notifications.getNotificationChannel(shown.channelId))
    }

    @Test
    fun newPushTokenReachesTheServer() {
        // The held token picks the server record the new push token is stored under; the query
        // below reads it back by the same token.
        PushTokenManager.getInstance().setToken("test-token")
        Robolectric.buildService(FirebaseNotificationService::class.java).create().get().onNewToken("fcm-token-123")

        val held = URL(RestHost.BASE_URL + "notification_clients?token=test-token&api_key=YOUR_API_KEY")
        // Polls up to 100 times, 50 ms apart (about 5 s), because the upload runs off the test
        // thread.
        for (i in 0 until 100) if (!held.readText().contains("fcm-token-123")) Thread.sleep(50)
        assertTrue(held.readText().contains("fcm-token-123"))
    }

    @Test
    fun bootReschedulesTheNotificationWork() {
        // The test WorkManager must exist before the broadcast, so the receiver's enqueue goes to
        // it and can be inspected.
        WorkManagerTestInitHelper.initializeTestWorkManager(context)

        context.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setClass(context, BootCompletedReceiver::class.java))
        ShadowLooper.idleMainLooper()

        // single() requires exactly one work item under this unique name, and ENQUEUED means it is
        // scheduled and not yet run.
        val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("update_notification_job").get()
        assertEquals(WorkInfo.State.ENQUEUED, work.single().state)
    }
}
