package com.braravio.smartweather.broadcast;

/** Injector interface for {@link NotificationServiceReceiver}. */
public interface NotificationServiceReceiverInjector {
    void injectNotificationServiceReceiver(NotificationServiceReceiver receiver);
}
