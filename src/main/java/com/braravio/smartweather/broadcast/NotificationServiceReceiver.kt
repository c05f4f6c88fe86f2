/*
 * Handles the refresh broadcast by running the refresher on the IO dispatcher and keeping the
 * broadcast open until that work ends. The refresher is injected lazily, on the first onReceive,
 * through the injector interface.
 */
package com.braravio.smartweather.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.notification.NotificationRefresher
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager
import dagger.hilt.internal.UnsafeCasts
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger2

/**
 * Receives the "refresh" action of the station notifications and refreshes every active station's
 * notification at once.
 */
class NotificationServiceReceiver : BroadcastReceiver() {

    @JvmField
    var notificationRefresher: NotificationRefresher? = null

    override fun onReceive(context: Context, intent: Intent) {
        // Injection runs only while the field is null. If the field stays null afterwards, the
        // next step returns without doing anything.
        if (notificationRefresher == null) {
            (BroadcastReceiverComponentManager.generatedComponent(context) as NotificationServiceReceiverInjector)
                .injectNotificationServiceReceiver(UnsafeCasts.unsafeCast(this))
        }
        val refresher = notificationRefresher ?: return
        if (intent.action == "com.braravio.smartweather.ACTION_REFRESH") {
            // goAsync keeps the broadcast pending after onReceive returns. The finally block ends
            // it whether refreshAll succeeds or throws.
            val pending = goAsync()
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    refresher.refreshAll(context.applicationContext)
                } catch (e: Exception) {
                    // Failures of type Exception are logged and not rethrown, so the coroutine
                    // completes normally.
                    Logger2.error(e)
                } finally {
                    pending.finish()
                }
            }
        }
    }
}
