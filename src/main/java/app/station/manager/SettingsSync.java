package app.station.manager;

import android.content.Context;

import app.network.JsonResponseParser;
import app.network.PushTokenManager;
import app.network.WeatherApi;

import callback.ResultCallback;

/**
 * Sends settings the user changes on a station to the server: the order of its cards and the
 * request for a diagnostics run. Results are the server's status code (0 = done).
 */
public class SettingsSync {
   private static SettingsSync instance;

   public static synchronized SettingsSync getInstance() {
      if (instance == null) {
         instance = new SettingsSync();
      }
      return instance;
   }

   private SettingsSync() {
   }

   public String getToken() {
      return PushTokenManager.getInstance().getToken();
   }

   public void updateCardOrder(Context context, int locationId, String order, ResultCallback<Integer> callback) {
      WeatherApi.sortLocationItems(context, getToken(), locationId, order, response -> deliver(response, callback));
   }

   public void startDiagnostics(Context context, int id, ResultCallback<Integer> callback) {
      WeatherApi.fetchDiagnostics(context, id, getToken(), response -> deliver(response, callback));
   }

   private static void deliver(String response, ResultCallback<Integer> callback) {
      try {
         callback.onSuccess(new JsonResponseParser().parseJson(response).parseStatusCode());
      } catch (RuntimeException e) {
         callback.onError(e);
      }
   }
}
