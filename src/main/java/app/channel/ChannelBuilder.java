package app.channel;

import android.app.NotificationChannel;
import android.os.Build;

import androidx.annotation.RequiresApi;

/** Builds the notification channels the app registers. */
public final class ChannelBuilder {
    private ChannelBuilder() {
    }

    @RequiresApi(Build.VERSION_CODES.O)
    public static NotificationChannel createChannel(String channelId, String name, int importance) {
        return new NotificationChannel(channelId, name, importance);
    }
}
