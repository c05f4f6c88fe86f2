/*
 * Runs app-wide setup at process start: it installs a 50 MiB HTTP response cache, deletes four
 * stored map data files once, restores or defaults the night mode, sets the API version, registers
 * a screen-off receiver, initializes the map, schedules the widget and notification workers, and
 * creates two notification channels. The StationManager socket is closed when the screen turns off
 * or the UI is hidden. The tile cache is cleared under memory pressure. WorkManager gets its
 * configuration from this class, built around the Hilt-injected worker factory.
 */
package com.braravio.smartweather.application

import startup.MapInitializer
import androidx.hilt.work.HiltWorkerFactory
import android.content.BroadcastReceiver
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.net.http.HttpResponseCache
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.work.Configuration
import com.braravio.smartweather.R
import app.di.InjectableApplication
import app.map.CachingTileProvider
import app.network.WeatherApi
import app.notification.NotificationUtils
import app.station.manager.StationManager
import com.braravio.smartweather.presentation.widgets.UpdateWidgetWorker
import com.braravio.smartweather.service.UpdateNotificationWorker
import logging.Logger2
import java.io.File
import javax.inject.Inject

class BaseApplication : InjectableApplication(), Configuration.Provider {
    /**
     * Set by Hilt injection and read only by workManagerConfiguration; reading it before injection
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    override fun onCreate() {
        super.onCreate()
        try {
            // 50L * 1024 * 1024 = 52,428,800 bytes; if install fails the error is logged and
            // startup carries on without the cache.
            HttpResponseCache.install(File(cacheDir, "radar-http"), 50L * 1024 * 1024)
        } catch (e: Exception) {
            Logger2.error(e)
        }
        // One-time removal of stored map data files
        try {
            val googleBugSharedPreferences = getSharedPreferences("google_bug_154855417", Context.MODE_PRIVATE)
            // The "fixed" flag makes the cleanup run once per install; it is written only after
            // all four deletes, so an exception before then leaves it unset and the cleanup runs
            // again on the next launch.
            if (!googleBugSharedPreferences.contains("fixed")) {
                val file1 = File(
                    filesDir,
                    "ZoomTables.data"
                )
                val file2 =
                    File(filesDir, "SavedClientParameters.data.cs")
                val file3 = File(
                    filesDir,
                    "DATA_ServerControlledParametersManager.data." + baseContext.packageName
                )
                val file4 = File(
                    filesDir,
                    "DATA_ServerControlledParametersManager.data.v1." + baseContext.packageName
                )
                // delete() returns false for a missing file rather than throwing, so absent files
                // do not block setting the flag.
                file1.delete()
                file2.delete()
                file3.delete()
                file4.delete()
                googleBugSharedPreferences.edit().putBoolean("fixed", true).apply()
            }
        } catch (e: Exception) {
        }
        val swdPreferences: SharedPreferences = getSharedPreferences("swd_pref", Context.MODE_PRIVATE)
        // A stored theme always wins; otherwise an unspecified mode is forced to MODE_NIGHT_NO and
        // persisted, so later launches take this first branch.
        if (swdPreferences.contains("theme")) {
            AppCompatDelegate.setDefaultNightMode(swdPreferences.getInt("theme", 1))
        } else if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_UNSPECIFIED) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            swdPreferences.edit().putInt("theme", AppCompatDelegate.MODE_NIGHT_NO).apply()
        }
        WeatherApi.setAppVersion(343)
        WeatherApi.setAppVersionName("v5.10.20")
        registerScreenOffReceiver()
        MapInitializer.initialize()
        UpdateWidgetWorker.schedule(applicationContext)
        UpdateNotificationWorker.scheduleIfWidgetsExist(this)
        NotificationUtils.createNotificationChannel(
            this,
            getString(R.string.weather_notification_channel_id),
            getString(R.string.today_notification_channel_desc),
            getString(R.string.today_notification_channel_name),
            false
        )
        NotificationUtils.createNotificationChannel(
            this,
            getString(R.string.general_braravio),
            getString(R.string.alert_notification_channel_desc),
            getString(R.string.alert_notification_channel_name),
            true
        )
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            closeWebSocket()
        }
        // Constant values are UI_HIDDEN 20 and RUNNING_LOW 10, so a UI_HIDDEN call (20 ≥ 10)
        // closes the socket and also clears the tile cache.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
            CachingTileProvider.clearCache()
        }
    }

    private fun registerScreenOffReceiver() {
        val filter = IntentFilter(Intent.ACTION_SCREEN_OFF)
        // The receiver is registered at runtime because ACTION_SCREEN_OFF is not delivered to
        // manifest-declared receivers.
        ContextCompat.registerReceiver(
            this,
            object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    closeWebSocket()
                }
            },
            filter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    private fun closeWebSocket() {
        Logger2.info("Closing web socket")
        // Both the screen-off receiver and onTrimMemory route here.
        StationManager.getInstance(this).disconnectSocket()
    }

    /**
     * The getter builds a fresh Configuration on each access.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()
}
