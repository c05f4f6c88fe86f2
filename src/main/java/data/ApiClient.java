package data;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.network.WeatherApi;
import app.station.manager.AuthSession;
import callback.ResultCallback;

/**
 * Loads a device's observations or strike events over a time window (epoch seconds) for the
 * graph, through the REST API's observation and strike-event routes, and hands back the reply as
 * JSON.
 */
public class ApiClient {
    private static ApiClient instance;

    private ApiClient() {
    }

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public void loadObservations(Context context, int deviceId, long start, long end, ResultCallback<JsonObject> callback) {
        WeatherApi.fetchObservations(context, deviceId, AuthSession.getSession().getAccessToken(), start, end,
                response -> deliver(response, callback));
    }

    public void loadStrikeEvents(Context context, int deviceId, long start, long end, ResultCallback<JsonObject> callback) {
        WeatherApi.fetchStrikeEvents(context, deviceId, AuthSession.getSession().getAccessToken(), start, end,
                response -> deliver(response, callback));
    }

    /**
     * A reply that is not a JSON object goes to onError.
     */
    private static void deliver(String response, ResultCallback<JsonObject> callback) {
        JsonObject json;
        try {
            json = JsonParser.parseString(response).getAsJsonObject();
        } catch (RuntimeException e) {
            callback.onError(e);
            return;
        }
        callback.onSuccess(json);
    }
}
