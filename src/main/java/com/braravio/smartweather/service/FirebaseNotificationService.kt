/*
 * Receives push messages and turns their notification payloads into local notifications.
 */
package com.braravio.smartweather.service

import com.google.firebase.messaging.RemoteMessage
import app.notification.NotificationRefresher
import com.braravio.weatherstationsdk.sdk.networking.SmartWeatherFirebaseMessagingService

/** The app's one messaging service: messages here, new tokens in SmartWeatherFirebaseMessagingService. */
class FirebaseNotificationService : SmartWeatherFirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val title = remoteMessage.notification?.title
        val body = remoteMessage.notification?.body

        // Messages without a notification payload, or missing either the title or the body, are
        // dropped silently.
        if (title != null && body != null) {
            NotificationRefresher.send(applicationContext, title, body)
        }
    }
}
