package com.braravio.smartweather.service

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import f2.a_2
import f2.b_2
import f2.d_2
import f2.l_2
import f2.p_2
import f2.v_2
import app.notification2.NotificationRefresher
import app.notification2.NotificationUtils
import app.notification.NotificationPrefs
import app.notification.NotificationStations
import java.util.concurrent.TimeUnit

class UpdateNotificationWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val notificationUtilsKt: NotificationRefresher,
) : CoroutineWorker(appContext, workerParams) {
    /**
     * Success is returned even when no station is active. Any exception returns failure, so that
     * run is not retried.
     */
    override suspend fun doWork(): Result {
        e8.a_2.a("Updating ongoing notification")
        return try {
            val infoList = NotificationStations.getActiveStations(applicationContext)
            if (infoList.isNotEmpty()) {
                notificationUtilsKt.refreshAll(applicationContext)
            }

            Result.success()
        } catch (e: Exception) {
            e8.a_2.e(e)
            Result.failure()
        }
    }

    companion object {
        fun scheduleWork(appContext: Context, delayMillis: Long) {
            val constraints = b_2.a_2()
                .b(l_2.CONNECTED)
                .a()

            val work: p_2 = p_2.a_2(UpdateNotificationWorker::class.java, delayMillis, TimeUnit.MILLISECONDS)
                .e(a_2.LINEAR, 30, TimeUnit.SECONDS)
                .f(constraints)
                .b()

            // This job name must match the one in cancelWork, or cancelling will miss the
            // scheduled job.
            v_2.e(appContext)
                .d(
                    "update_notification_job",
                    d_2.REPLACE,
                    work
                )
        }

        fun scheduleIfWidgetsExist(appContext: Context) {
            val infoList = NotificationStations.getActiveStations(appContext)

            if (infoList.isNotEmpty()) {
                // The stored refresh interval is used as the delay in milliseconds. Nothing is
                // scheduled when no station is active.
                scheduleWork(appContext, NotificationPrefs.getRefreshInterval(appContext))
            }
        }

        fun cancelWork(appContext: Context) {
            v_2.e(appContext).a("update_notification_job")
            e8.a_2.a("Worker stopped")
            // Also removes the ongoing notification, since no job will refresh it after
            // cancellation.
            NotificationUtils.cancelPersistentNotification(appContext)
        }
    }
}
