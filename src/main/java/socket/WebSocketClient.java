/*
 * Keeps one OkHttp websocket for StationManager and remembers the subscribed ids and channels, so
 * the server can be told again after a reconnect. connect opens a socket unless one exists. onOpen
 * marks it connected and replays each stored subscription. When the current socket closes or
 * fails, it is cleared, and with auto-reconnect on, connect runs again 5 s later on the main
 * thread. The socket and the subscriptions change only under the object's lock.
 */
package socket;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.network.PushTokenManager;
import app.network.RestHost;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The station data websocket of StationManager. Subscriptions are kept per id and channel (0 and 1
 * for a device, 2 for a location) and sent again on every (re)connection; received messages are
 * handed to the listener on the main thread while the client is active. The socket lives on the
 * host of the REST base URL (RestHost), at /swd/data; the system property "smartweather.ws.url"
 * sets another address.
 */
public class WebSocketClient {
   private static final String TAG = "WebSocketClient";
   /**
    * A base that starts with https and ends in /swd/rest/ becomes one that starts with wss and
    * ends in /swd/data, because ^http turns http into ws and https into wss.
    */
   private static final String DEFAULT_URL = RestHost.BASE_URL.replaceFirst("^http", "ws").replace("/swd/rest/", "/swd/data");
   private static final long RECONNECT_DELAY_MS = 5000;

   private final OkHttpClient client = new OkHttpClient.Builder().pingInterval(30, TimeUnit.SECONDS).build();
   private final Handler mainHandler = new Handler(Looper.getMainLooper());
   /**
    * Maps an id to its set of subscribed channels. An id is removed with its last channel, so
    * containsKey means at least one channel.
    */
   private final Map<Integer, Set<Integer>> subscriptions = new HashMap<>();
   private SocketListener listener;
   private final Set<SocketListener> extraListeners = new java.util.LinkedHashSet<>();
   private WebSocket webSocket;
   private String token;
   /**
    * Read on the main thread as each message is delivered, so turning it off also drops messages
    * already queued.
    */
   private boolean active = true;
   private boolean autoReconnect;
   private boolean connected;

   public void setListener(SocketListener listener) {
      this.listener = listener;
   }

   /** A further receiver of the messages, beside the listener (a screen showing live values). */
   public void addListener(SocketListener extra) {
      this.extraListeners.add(extra);
   }

   public void removeListener(SocketListener extra) {
      this.extraListeners.remove(extra);
   }

   /**
    * A new token applies only to the next connection, so a live socket is closed and reopened;
    * with no socket the token is just stored.
    */
   public void updateToken(String token) {
      this.token = token;
      if (this.webSocket != null) {
         this.disconnect();
         this.connect();
      }
   }

   public void setAutoReconnect(boolean autoReconnect) {
      this.autoReconnect = autoReconnect;
   }

   public void setActive(boolean active) {
      this.active = active;
   }

   public void open() {
      this.connect();
   }

   public void close() {
      this.disconnect();
   }

   public synchronized void connect() {
      if (this.webSocket != null) {
         return;
      }
      String url = System.getProperty("smartweather.ws.url", DEFAULT_URL);
      String currentToken = this.token != null ? this.token : PushTokenManager.getInstance().getToken();
      Request request;
      try {
         // A malformed address makes the builder throw IllegalArgumentException. Nothing then
         // connects and no retry is scheduled.
         request = new Request.Builder().url(url + "?token=" + currentToken + "&api_key=YOUR_API_KEY").build();
      } catch (IllegalArgumentException e) {
         Log.w(TAG, "bad websocket address " + url, e);
         return;
      }
      this.webSocket = this.client.newWebSocket(request, new WebSocketListener() {
         @Override
         public void onOpen(WebSocket socket, Response response) {
            synchronized (WebSocketClient.this) {
               connected = true;
               for (Map.Entry<Integer, Set<Integer>> entry : subscriptions.entrySet()) {
                  for (Integer channel : entry.getValue()) {
                     // Replays every subscription, so setSubscribed calls made while disconnected
                     // take effect on the next open.
                     socket.send(subscriptionMessage(entry.getKey(), channel, true));
                  }
               }
            }
         }

         @Override
         public void onMessage(WebSocket socket, String text) {
            mainHandler.post(() -> {
               if (active && listener != null) {
                  listener.onMessage(text);
               }
               if (active) {
                  // Iterates over a copy, so a listener may add or remove listeners during
                  // delivery.
                  for (SocketListener extra : new java.util.ArrayList<>(extraListeners)) {
                     extra.onMessage(text);
                  }
               }
            });
         }

         @Override
         public void onClosed(WebSocket socket, int code, String reason) {
            lost(socket);
         }

         @Override
         public void onFailure(WebSocket socket, Throwable t, Response response) {
            Log.d(TAG, "websocket failure: " + t);
            lost(socket);
         }
      });
   }

   private synchronized void lost(WebSocket socket) {
      // Callbacks from a socket that disconnect or updateToken has already replaced are ignored,
      // so a deliberate close never leads to a reconnect.
      if (this.webSocket != socket) {
         return;
      }
      this.webSocket = null;
      this.connected = false;
      if (this.autoReconnect) {
         this.mainHandler.postDelayed(this::connect, RECONNECT_DELAY_MS);
      }
   }

   public synchronized void disconnect() {
      WebSocket socket = this.webSocket;
      this.webSocket = null;
      this.connected = false;
      // Drops every runnable queued on the handler: pending reconnects, and also messages not yet
      // delivered.
      this.mainHandler.removeCallbacksAndMessages(null);
      if (socket != null) {
         socket.close(1000, null);
      }
   }

   public synchronized void send(String text) {
      // Text sent before onOpen or after a loss is dropped, not queued.
      if (this.webSocket != null && this.connected) {
         this.webSocket.send(text);
      }
   }

   public synchronized void setSubscribed(int id, int channel, boolean subscribed) {
      Set<Integer> channels = this.subscriptions.get(id);
      if (subscribed) {
         if (channels == null) {
            channels = new HashSet<>();
            this.subscriptions.put(id, channels);
         }
         // Subscribing to a channel already held sends nothing, and unsubscribing from one not
         // held returns early, so the server sees each change once.
         if (!channels.add(channel)) {
            return;
         }
      } else {
         if (channels == null || !channels.remove(channel)) {
            return;
         }
         if (channels.isEmpty()) {
            this.subscriptions.remove(id);
         }
      }
      this.send(subscriptionMessage(id, channel, subscribed));
   }

   public synchronized boolean isSubscribed(int id) {
      return this.subscriptions.containsKey(id);
   }

   private static String subscriptionMessage(int id, int channel, boolean subscribed) {
      JsonObject message = new JsonObject();
      message.addProperty("type", subscribed ? "subscribe" : "unsubscribe");
      message.addProperty("channel", channel);
      message.addProperty("id", id);
      return message.toString();
   }
}
