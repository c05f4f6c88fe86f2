package app.station.manager;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.List;

import app.network.JsonResponseParser;
import app.network.PushTokenManager;
import app.network.RestHost;
import app.network.JsonStringRequest;
import app.station.model.StationInfo;
import callback.ResultCallback;
import id.UnitPreferences;
import logging.Logger2;
import model.Site;
import model.StationPayload;

/**
 * The signed-in user's session with the REST API: the user, the unit settings, the stations and
 * their status. Every call sends the user's token (the Firebase ID token PushTokenManager holds)
 * and answers on the main thread: onSuccess with the reply's status code or parsed content,
 * onError when the request or the parsing fails.
 */
public class AuthSession {

    private static final String STATIC_API_KEY = "YOUR_API_KEY";

    private static final String ROUTE_USER = "user";
    private static final String ROUTE_USER_SETTINGS = "user_settings";
    private static final String ROUTE_LOCATIONS = "locations";
    private static final String ROUTE_LOCATION_SHARE = "location_share";
    private static final String ROUTE_LOCAL_MODE = "location_local_mode";
    private static final String ROUTE_DIAGNOSTICS = "diagnostics/";

    private static AuthSession instance;

    private RequestQueue requestQueue;

    private AuthSession() {
    }

    public static synchronized AuthSession getInstance() {
        if (instance == null) {
            instance = new AuthSession();
        }
        return instance;
    }

    public static AuthSession getSession() {
        return getInstance();
    }

    /** The token the REST API knows the user by. */
    public String getAccessToken() {
        return PushTokenManager.getInstance().getToken();
    }

    public String getToken() {
        return getAccessToken();
    }

    public String getUserId() {
        return getAccessToken();
    }

    // ---- user ----

    /** Creates the user on the server (POST) when new, else updates it (PUT). */
    public void registerUser(Context context, boolean isNewUser, boolean volunteer,
                             ResultCallback<Integer> callback) {
        String locale = context.getResources().getConfiguration().locale.toString();
        String body = JsonResponseParser.buildUserBody(locale, volunteer);
        sendForStatus(context, isNewUser ? Request.Method.POST : Request.Method.PUT,
                url(ROUTE_USER), body, callback);
    }

    public void syncDevices(Context context, boolean isNewUser, boolean volunteer,
                            ResultCallback<Integer> callback) {
        registerUser(context, isNewUser, volunteer, callback);
    }

    /** Reads the user's account; answers its status code. */
    public void syncAccount(Context context, ResultCallback<Integer> callback) {
        sendForStatus(context, Request.Method.GET, url(ROUTE_USER), null, callback);
    }

    public void clearDevices(Context context, ResultCallback<Integer> callback) {
        syncAccount(context, callback);
    }

    // ---- unit settings ----

    /** The settings the server holds, or null when it holds none. */
    public void fetchUnitPreferences(Context context, ResultCallback<UnitPreferences> callback) {
        send(context, Request.Method.GET, url(ROUTE_USER_SETTINGS), null, response -> {
            JSONObject settings = new JSONObject(response).optJSONObject("user_settings");
            return settings == null ? null : new UnitPreferences(context, settings);
        }, callback);
    }

    public void getSession(Context context, ResultCallback<UnitPreferences> callback) {
        fetchUnitPreferences(context, callback);
    }

    /** Replaces the settings the server holds (PUT) when it has some, else creates them (POST). */
    public void saveUnitPreferences(Context context, boolean update, JSONObject values,
                                    ResultCallback<Integer> callback) {
        sendForStatus(context, update ? Request.Method.PUT : Request.Method.POST,
                url(ROUTE_USER_SETTINGS), values.toString(), callback);
    }

    public void updateUnitSettings(Context context, boolean update, JSONObject values,
                                   ResultCallback<Integer> callback) {
        saveUnitPreferences(context, update, values, callback);
    }

    public void requestHub(Context context, boolean update, JSONObject values,
                           ResultCallback<Integer> callback) {
        saveUnitPreferences(context, update, values, callback);
    }

    // ---- stations ----

    /** The user's stations with their devices and location items; null when the reply has none. */
    public void fetchStations(Context context, ResultCallback<List<StationPayload>> callback) {
        send(context, Request.Method.GET, url(ROUTE_LOCATIONS), null,
                response -> new JsonResponseParser().parseJson(response).parseLocations(), callback);
    }

    public void getLocations(Context context, ResultCallback<List<StationPayload>> callback) {
        fetchStations(context, callback);
    }

    /** Creates the station (POST) when new, else updates it (PUT). */
    public void syncLocation(Context context, boolean isNew, model.StationInfo station,
                             ResultCallback<Integer> callback) {
        String route = isNew ? url(ROUTE_LOCATIONS)
                : url(ROUTE_LOCATIONS + "/" + station.getLocationId());
        sendForStatus(context, isNew ? Request.Method.POST : Request.Method.PUT, route,
                JsonResponseParser.buildStationUpdateBody(station), callback);
    }

    /** The status of the station's hub and devices. */
    public void getStationStatus(Context context, int locationId,
                                 ResultCallback<StationInfo> callback) {
        send(context, Request.Method.GET, url(ROUTE_DIAGNOSTICS + locationId), null,
                response -> new Gson().fromJson(response, StationInfo.class), callback);
    }

    public void getStationInfo(Context context, int locationId,
                               ResultCallback<StationInfo> callback) {
        getStationStatus(context, locationId, callback);
    }

    /** The station's public name, coordinates and shares. */
    public void fetchStationInfo(Context context, int locationId, ResultCallback<Site> callback) {
        send(context, Request.Method.GET,
                url(ROUTE_LOCATION_SHARE) + "&location_id=" + locationId, null,
                response -> new JsonResponseParser().parseJson(response).parseStationInfo(),
                callback);
    }

    /** Removes the station's public share. */
    public void deleteStation(Context context, boolean shared, model.StationInfo station,
                              ResultCallback<Integer> callback) {
        sendForStatus(context, Request.Method.DELETE,
                url(ROUTE_LOCATION_SHARE) + "&location_id=" + station.getLocationId(), null,
                callback);
    }

    /** Turns local mode (data kept on the hub's network) on or off for the station. */
    public void setRemoteSetting(Context context, int locationId, boolean on,
                                 ResultCallback<Integer> callback) {
        sendForStatus(context, Request.Method.PUT, url(ROUTE_LOCAL_MODE)
                + "&is_local_mode=" + (on ? "true" : "false")
                + "&location_id=" + locationId, null, callback);
    }

    // ---- requests ----

    private interface ResponseParser<T> {
        T parse(String response) throws Exception;
    }

    private String url(String route) {
        return RestHost.BASE_URL + route + "?token=" + getAccessToken() + "&api_key=" + STATIC_API_KEY;
    }

    private void sendForStatus(Context context, int method, String url, String body,
                               ResultCallback<Integer> callback) {
        send(context, method, url, body,
                response -> new JsonResponseParser().parseJson(response).parseNestedStatusCode(),
                callback);
    }

    private <T> void send(Context context, int method, String url, String body,
                          ResponseParser<T> parser, ResultCallback<T> callback) {
        JsonStringRequest request = new JsonStringRequest(method, url, body == null ? "" : body,
                response -> {
                    T result;
                    try {
                        result = parser.parse(response);
                    } catch (Exception e) {
                        Logger2.error(e);
                        callback.onError(e);
                        return;
                    }
                    callback.onSuccess(result);
                },
                error -> {
                    Logger2.error(error);
                    callback.onError(error);
                });
        queue(context).add(request);
    }

    private synchronized RequestQueue queue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }
}
