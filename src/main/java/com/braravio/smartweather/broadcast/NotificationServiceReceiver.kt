package com.braravio.smartweather.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.notification2.NotificationRefresher
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Receives the "refresh" action of the station notifications and posts them again with fresh
 * forecasts.
 */
class NotificationServiceReceiver : BroadcastReceiver() {
    @Inject
    lateinit var notificationRefresher: NotificationRefresher

    override fun onReceive(context: Context, intent: Intent) {
        (BroadcastReceiverComponentManager.generatedComponent(context) as NotificationServiceReceiverInjector)
            .injectNotificationServiceReceiver(this)
        if (intent.action == ACTION_REFRESH) {
            // The refresh fetches forecasts, so it runs off the main thread and keeps the
            // broadcast alive until it is done.
            val pending = goAsync()
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    notificationRefresher.refreshAll(context.applicationContext)
                } finally {
                    pending.finish()
                }
            }
        }
    }

    companion object {
        const val ACTION_REFRESH = "com.braravio.smartweather.ACTION_REFRESH"
    }
}
