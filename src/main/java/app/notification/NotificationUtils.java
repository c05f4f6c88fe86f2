package app.notification;

import app.station.manager.StationManager;

import app.channel.ChannelBuilder;


import android.Manifest;
import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextPaint;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.braravio.smartweather.R;
import com.braravio.smartweather.broadcast.NotificationServiceReceiver;
import com.braravio.smartweather.presentation.splash.SplashActivity;
import com.braravio.smartweather.service.UpdateNotificationWorker;

/**
 * Posts and cancels the weather notifications. Each station's notification uses id station + 7
 * with no tag, so station 3 gets id 10. The group summary uses tag "persistent_notification" with
 * id 7, which keeps it apart from station 0's untagged id 7.
 */
public class NotificationUtils {

    public static void cancelAll(Context context) {
        NotificationManagerCompat.from(context).cancelAll();
    }

    /**
     * If the station still qualifies, restarts the periodic update work.
     * Otherwise removes the station's notification, and the group
     * notification as well when no stations are left.
     * @param station Station identifier
     */
    public static void showUpdateNotification(Context context, int station) {

        StationManager stationManager = StationManager.getInstance(context);
        // Cancelling the work before scheduling it restarts it with the refresh interval currently
        // saved in the prefs.
        if (stationManager.hasNonHubDevices(station)) {
            long refreshInterval = NotificationPrefs.getRefreshInterval(context);
            cancelPersistentNotification(context);
            UpdateNotificationWorker.Companion.cancelWork(context.getApplicationContext());
            UpdateNotificationWorker.Companion.scheduleWork(context.getApplicationContext(), refreshInterval);
        }
        else {
            cancelNotification(context, station);
            // if there are no more stations enabled, remove the group notification
            if (NotificationStations.getActiveStations(context).isEmpty()) {
                cancelPersistentNotification(context);
            }
        }
    }

    public static void cancelPersistentNotification(Context context) {
        // The tag and id must match the ones the summary is posted with in showNotification, or
        // the summary is not removed.
        NotificationManagerCompat.from(context).cancel("persistent_notification", 7);
    }

    public static void cancelNotification(Context context, int station) {
        // Uses the same station + 7 offset as showNotification; station 3 maps to id 10.
        NotificationManagerCompat.from(context).cancel(station + 7);
    }

    /**
     * Creates notification channel for app.
     *
     * @param name String name to use for the channel name
     * @param description String description to use for the channel
     * @param channelId Channel ID
     * @param showBadge Show channel in badge
     */
    public static void createNotificationChannel(Context context, String channelId, String description, String name, boolean showBadge) {
        // Notification channels exist only from API 26, so on older versions nothing is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = ChannelBuilder.createChannel(channelId, name, NotificationManager.IMPORTANCE_DEFAULT);

            notificationChannel.setDescription(description);

            notificationChannel.setShowBadge(showBadge);
            // Register the channel with the system
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            // If the system service is null, the channel is not registered and no error is
            // reported.
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
    }

    /**
     * Creates a 72x72 bitmap that is used instead of the app icon in the notification.
     * @param temp Temperature
     * @return bitmap For use in a notification.
     */
    public static Bitmap createLetterBitmap(String temp) {
        Bitmap bmp = Bitmap.createBitmap(72, 72, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        TextPaint p = new TextPaint();
        p.setColor(Color.BLACK);
        p.setAntiAlias(true);

        // if temperature exceeds 2 digits, make text smaller
        if (temp.length() > 2)
            p.setTextSize(48);
        else
            p.setTextSize(64);

        p.setTypeface(Typeface.DEFAULT_BOLD);
        p.setTextAlign(Paint.Align.CENTER);

        int xPos = canvas.getWidth() / 2;
        // This baseline centres the glyphs vertically, because ascent is negative. For example,
        // ascent -60 and descent 16 give 36 - (-44 / 2) = 58.
        int yPos = (int) ((canvas.getHeight() / 2) - ((p.descent() + p.ascent()) / 2)) ;

        canvas.drawText(temp, xPos, yPos, p);

        return bmp;
    }

    /**
     * Posts the notification for a station, and on API 24 and later a group notification too.
     * @param time Timestamp for the notification
     * @param text Text of the notification
     * @param temperature Text drawn into the small icon; the default icon is used when empty
     * @param action Action added to the notification
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    static void showNotification(Context context, long time, int station, String title, String text, String temperature, NotificationCompat.Action action) {

        // Returns without posting anything when the notification permission is not granted.
        if (androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED)
            return;

        String channelId = context.getString(R.string.weather_notification_channel_id);
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

        Intent detailIntent = new Intent(context, SplashActivity.class);
        // NEW_TASK is needed because the context may not be an activity. CLEAR_TASK restarts the
        // app from the splash screen.
        detailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PendingIntent contentIntent;
        // The station is the request code, so each station gets its own PendingIntent, and
        // CANCEL_CURRENT replaces an earlier one. FLAG_IMMUTABLE is only passed from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            contentIntent = PendingIntent.getActivity(context, station,
                    detailIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
        } else {
            contentIntent = PendingIntent.getActivity(context, station,
                    detailIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setContentIntent(contentIntent)
                .setContentText(text)
                .setOnlyAlertOnce(true)
                .setContentTitle(title)
                .setWhen(time)
                .addAction(action)
                .setOngoing(true);

        // The temperature icon is used only from API 24. A null or empty temperature, or an older
        // API, falls back to the drawable.
        if ((temperature != null) && !temperature.isEmpty() && Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            builder.setSmallIcon(IconCompat.createWithBitmap(createLetterBitmap(temperature)));
        } else {
            builder.setSmallIcon(R.drawable.icon_notification_bw);
        }

        /* Create a group summary if necessary */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NotificationCompat.Builder groupBuilder =
                    new NotificationCompat.Builder(context, channelId)
                            .setSmallIcon(R.drawable.icon_notification_bw)
                            .setContentIntent(contentIntent)
                            .setGroupSummary(true)
                            .setOngoing(true)
                            .setOnlyAlertOnce(true)
                            .setWhen(time)
                            .setGroup("persistent_notification");

            builder.setGroup("persistent_notification");
            // A failure is logged rather than thrown, so the station notification below is still
            // posted.
            try {
                notificationManager.notify(
                        "persistent_notification", 7, groupBuilder.build());
            } catch (RuntimeException e) {
                Log.e("NotificationUtils", "group notify failed: " + e.getMessage(), e);
            }

        }


        // This must stay in step with the offset in cancelNotification.
        int notifNumber = station + 7;
        try {
            notificationManager.notify(notifNumber, builder.build());
        } catch (RuntimeException e) {
            Log.e("NotificationUtils", "notify failed: " + e.getMessage(), e);
        }
    }


    /**
     * Creates an action that, when fired off, will attempt to update the
     * notification for a given station.
     * @param station Station identifier
     * @return Refresh action for use in a notification
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    static NotificationCompat.Action createRefreshAction(Context context, int station) {
        Intent receiverIntent = new Intent(context, NotificationServiceReceiver.class);
        receiverIntent.setAction("com.braravio.smartweather.ACTION_REFRESH");
        PendingIntent getRefresh;
        // The station is the request code, so each station keeps its own refresh broadcast.
        // FLAG_IMMUTABLE is only passed from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            getRefresh = PendingIntent.getBroadcast(
                    context, station, receiverIntent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
        else
            getRefresh = PendingIntent.getBroadcast(
                    context, station, receiverIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT);

        return new NotificationCompat.Action(R.drawable.icon_refresh, context.getString(R.string.update_button), getRefresh);
    }
}
