/*
 * Sets the receiver's notificationRefresher field directly. The receiver sits in another package,
 * so that field must be public. The private constructor leaves the static inject call as the only
 * use, and each call replaces any earlier value.
 */
package app.broadcast;

import app.notification.NotificationRefresher;

import com.braravio.smartweather.broadcast.NotificationServiceReceiver;

/** Member injector for {@link NotificationServiceReceiver}. */
public final class NotificationReceiverInjection {
    private NotificationReceiverInjection() {
    }

    public static void inject(NotificationServiceReceiver receiver, NotificationRefresher notificationRefresher) {
        receiver.notificationRefresher = notificationRefresher;
    }
}
