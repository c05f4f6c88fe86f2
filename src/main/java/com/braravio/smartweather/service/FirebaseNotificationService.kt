package com.braravio.smartweather.service

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.N_2
import app.notification2.NotificationRefresher

class FirebaseNotificationService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: N_2) {
        val title = remoteMessage.z0()?.c()
        val body = remoteMessage.z0()?.a()

        // A message missing either the title or the body is dropped without a notification.
        if (title != null && body != null) {
            NotificationRefresher.send(applicationContext, title, body)
        }
    }
}
