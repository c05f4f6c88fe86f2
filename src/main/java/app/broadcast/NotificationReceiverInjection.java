package app.broadcast;

import app.notification2.NotificationRefresher;

import com.braravio.smartweather.broadcast.NotificationServiceReceiver;

/**
 * Members injector of NotificationServiceReceiver: writes its injected notificationRefresher field.
 */
public final class NotificationReceiverInjection {
   private NotificationReceiverInjection() {
   }

   public static void inject(NotificationServiceReceiver receiver, NotificationRefresher notificationRefresher) {
      receiver.notificationRefresher = notificationRefresher;
   }
}
