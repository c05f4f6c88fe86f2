/*
 * Sends a POST with the push token and the device model to the notification route, passing the
 * access token and API key as query parameters. The reply's nested status code goes to the
 * callback. All instances share one lazily created Volley queue. Callbacks run on Volley's
 * delivery thread, the main thread by default.
 */
package network;

import android.content.Context;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import app.network.JsonResponseParser;
import app.network.RestHost;
import app.network.JsonStringRequest;
import callback.ResultCallback;
import logging.Logger2;

/**
 * Registers this device's push (FCM) token with the REST API, so the server can send the user's
 * notifications to it.
 */
public class ApiClient {

    private static final String STATIC_API_KEY = "YOUR_API_KEY";
    private static final String ROUTE_PUSH_REGISTRATION = "notification_clients";

    private static RequestQueue requestQueue;

    /** Answers the reply's status code, or onError when the request fails. */
    public void registerPushToken(Context context, String accessToken, String pushToken,
                                  ResultCallback<Integer> callback) {
        String url = RestHost.BASE_URL + ROUTE_PUSH_REGISTRATION
                + "?token=" + accessToken + "&api_key=" + STATIC_API_KEY;
        String body = JsonResponseParser.buildFcmRegistrationBody(pushToken, Build.MODEL);
        JsonStringRequest request = new JsonStringRequest(Request.Method.POST, url, body,
                response -> {
                    Integer status;
                    try {
                        // A reply that cannot be parsed reaches the callback as onError instead of
                        // crashing the delivery thread.
                        status = new JsonResponseParser().parseJson(response).parseNestedStatusCode();
                    } catch (RuntimeException e) {
                        Logger2.error(e);
                        callback.onError(e);
                        return;
                    }
                    // Kept outside the try, so an exception thrown by onSuccess itself is not
                    // misreported as onError.
                    callback.onSuccess(status);
                },
                error -> {
                    Logger2.error(error);
                    callback.onError(error);
                });
        queue(context).add(request);
    }

    /**
     * Synchronized so that concurrent first calls create only one queue.
     */
    private static synchronized RequestQueue queue(Context context) {
        if (requestQueue == null) {
            // The application context is used so the shared static queue does not hold on to the
            // Activity that made the first request.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }
}
