package com.braravio.smartweather.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.braravio.smartweather.service.UpdateNotificationWorker

/**
 * Receives the "refresh" action of the station notifications. Scheduling the periodic work again
 * (REPLACE) runs it at once, which refreshes every active station's notification.
 */
class NotificationServiceReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == "com.braravio.smartweather.ACTION_REFRESH" && context?.applicationContext != null) {
            UpdateNotificationWorker.scheduleIfWidgetsExist(context.applicationContext)
        }
    }
}
