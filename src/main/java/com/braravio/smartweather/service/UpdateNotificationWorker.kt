/*
 * Keeps the ongoing notification current through a periodic WorkManager job. scheduleWork enqueues
 * the job under one unique name, and each run refreshes all notifications whenever
 * NotificationStations reports at least one active station. cancelWork removes the job under that
 * same name and also clears the persistent notification. scheduleIfWidgetsExist is the guarded
 * entry point that reads the stored refresh interval.
 */
package com.braravio.smartweather.service

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import app.notification.NotificationRefresher
import app.notification.NotificationUtils
import app.notification.NotificationPrefs
import app.notification.NotificationStations
import java.util.concurrent.TimeUnit

/**
 * Takes a NotificationRefresher as an extra constructor argument that WorkManager's default
 * factory cannot supply, so creating this worker depends on a WorkerFactory that passes it.
 */
class UpdateNotificationWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val notificationUtilsKt: NotificationRefresher,
) : CoroutineWorker(appContext, workerParams) {
    override suspend fun doWork(): Result {
        timber.log.Timber.d("Updating ongoing notification")
        return try {
            val infoList = NotificationStations.getActiveStations(applicationContext)
            // With no active stations the run does nothing and still reports success.
            if (infoList.isNotEmpty()) {
                notificationUtilsKt.refreshAll(applicationContext)
            }

            Result.success()
        } catch (e: Exception) {
            timber.log.Timber.e(e)
            // Any exception thrown while reading stations or refreshing ends the run as a failure.
            Result.failure()
        }
    }

    companion object {
        /**
         * delayMillis is the repeat interval, not an initial delay. WorkManager enforces a
         * 15-minute minimum on periodic intervals, so shorter values are raised to that minimum.
         */
        fun scheduleWork(appContext: Context, delayMillis: Long) {
            // The job runs only while a network connection is available.
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val work: PeriodicWorkRequest = PeriodicWorkRequest.Builder(UpdateNotificationWorker::class.java, delayMillis, TimeUnit.MILLISECONDS)
                .setBackoffCriteria(BackoffPolicy.LINEAR, 30, TimeUnit.SECONDS)
                .setConstraints(constraints)
                .build()

            // REPLACE cancels any job already enqueued under this name, so calling this again with
            // a new interval swaps the schedule instead of adding a second job.
            WorkManager.getInstance(appContext)
                .enqueueUniquePeriodicWork(
                    "update_notification_job",
                    ExistingPeriodicWorkPolicy.REPLACE,
                    work
                )
        }

        /**
         * Schedules only when at least one active station exists. For example, a stored interval
         * of 1_800_000 ms gives a run every 30 minutes.
         */
        fun scheduleIfWidgetsExist(appContext: Context) {
            val infoList = NotificationStations.getActiveStations(appContext)

            if (infoList.isNotEmpty()) {
                scheduleWork(appContext, NotificationPrefs.getRefreshInterval(appContext))
            }
        }

        fun cancelWork(appContext: Context) {
            // The name must match the one used in scheduleWork, or the job would keep running.
            WorkManager.getInstance(appContext).cancelUniqueWork("update_notification_job")
            timber.log.Timber.d("Worker stopped")
            NotificationUtils.cancelPersistentNotification(appContext)
        }
    }
}
