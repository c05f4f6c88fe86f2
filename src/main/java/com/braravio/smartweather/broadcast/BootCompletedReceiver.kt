/*
 * Reschedules notification work after the device boots, via
 * UpdateNotificationWorker.scheduleIfWidgetsExist on the application context.
 */
package com.braravio.smartweather.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.braravio.smartweather.service.UpdateNotificationWorker

class BootCompletedReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // Reschedule the notification work after a reboot
        if (intent?.action == Intent.ACTION_BOOT_COMPLETED && context?.applicationContext != null) {
            val applicationContext = context.applicationContext
            UpdateNotificationWorker.scheduleIfWidgetsExist(applicationContext)
        }
    }
}
