package scheduler;

import android.content.Context;

import app.station.manager.StationManager;

/**
 * Readies the path by which stored and Bluetooth observations are sent on: StationManager forwards
 * them over its websocket while sending is enabled, so the socket is opened and kept reconnecting.
 */
public final class SendScheduler {
   private SendScheduler() {
   }

   public static void schedule(Context context) {
      StationManager stationManager = StationManager.getInstance(context);
      stationManager.getSocket().connect();
      stationManager.getSocket().setAutoReconnect(true);
   }
}
