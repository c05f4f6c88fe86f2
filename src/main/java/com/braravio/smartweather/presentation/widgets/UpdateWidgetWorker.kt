/*
 * Refreshes every kind of widget through WorkManager. schedule registers one unique periodic job
 * that needs a network connection. updateWidgets queues a single immediate run. Both reach doWork,
 * which asks one WidgetUpdater to redraw the tiny, small, medium, large and station widgets in
 * that order. An exception stops the rest of the sequence, and the run reports failure.
 */
package com.braravio.smartweather.presentation.widgets

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger2
import app.weather.ForecastRepository

/**
 * The extra repository parameter means WorkManager's default reflective factory cannot build this
 * worker, so a WorkerFactory that supplies it is needed.
 */
class UpdateWidgetWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    forecastRepository: ForecastRepository
) : CoroutineWorker(appContext, workerParams) {

    companion object {
        /** Runs one widget update now, e.g. after the theme changed. */
        fun updateWidgets(appContext: Context) {
            // The request is not unique, so each call adds another run that may overlap a periodic
            // one.
            WorkManager.getInstance(appContext)
                .enqueue(androidx.work.OneTimeWorkRequestBuilder<UpdateWidgetWorker>().build())
        }

        fun schedule(appContext: Context) {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            // Fifteen minutes is the shortest period WorkManager accepts. The linear backoff from
            // 30 seconds only applies when a run asks for a retry.
            val updateWorkRequest = PeriodicWorkRequestBuilder<UpdateWidgetWorker>(
                    15, TimeUnit.MINUTES)
                    .setBackoffCriteria(BackoffPolicy.LINEAR, 30, TimeUnit.SECONDS)
                    .setConstraints(constraints)
                    .build()
            // REPLACE cancels any job under this name and enqueues the new one. Repeated calls
            // therefore keep a single job but reset its timing.
            WorkManager.getInstance(appContext)
                    .enqueueUniquePeriodicWork("update_widgets_job", ExistingPeriodicWorkPolicy.REPLACE, updateWorkRequest)
        }
    }

    /**
     * Built once per worker. applicationContext is usable here because the superclass constructor
     * has already run.
     */
    private val widgetUpdater = WidgetUpdater(applicationContext, forecastRepository)

    override suspend fun doWork(): ListenableWorker.Result {
        Logger2.info("Updating widgets...")

        return withContext(Dispatchers.IO) {
            try {
                // Order matters on error: if an earlier group throws, none of the later groups are
                // updated in this run.
                widgetUpdater.updateTinyWidgets()
                widgetUpdater.updateSmallWidgets()
                widgetUpdater.updateMedWidgets()
                widgetUpdater.updateLargeWidgets()
                widgetUpdater.updateStationMedWidgets()
                widgetUpdater.updateStationLargeWidgets()

                ListenableWorker.Result.success()
            } catch (e: Exception) {
                Logger2.error(e)
                // Failure rather than retry means the backoff is never used. The periodic job
                // simply waits for its next period.
                ListenableWorker.Result.failure()
            }
        }
    }

}
