package com.braravio.smartweather.broadcast;

/**
 * Implemented by the application component; NotificationServiceReceiver casts its component to
 * this type.
 */
public interface NotificationServiceReceiverInjector {
   void injectNotificationServiceReceiver(NotificationServiceReceiver receiver);
}
