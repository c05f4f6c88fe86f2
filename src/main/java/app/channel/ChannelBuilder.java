package app.channel;

import android.app.NotificationChannel;

/**
 * Builds the notification channels the application registers (API 26 and later).
 */
public final class ChannelBuilder {
   private ChannelBuilder() {
   }

   public static NotificationChannel createChannel(String channelId, String name, int importance) {
      return new NotificationChannel(channelId, name, importance);
   }
}
