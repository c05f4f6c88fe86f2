/*
 * Builds and queues REST calls to the host named by RestHost.BASE_URL. Each public method takes a
 * route constant and passes it through buildUrl, which appends the token, API key, platform and
 * app version as query parameters. The method then adds its own query parameters or a JSON body
 * built by JsonResponseParser, and hands a JsonStringRequest to the shared VolleySingleton queue.
 * Responses reach the caller's listener as raw strings, and failures go to one shared error
 * listener. setAppVersion and setAppVersionName fill static state that every URL reads, so they
 * need to run before the first request.
 */
package app.network;


import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;

import logging.Logger2;

public class WeatherApi {

    //region ## URI Routes ##
    private static final String ROUTE_ELEVATION                 = RestHost.BASE_URL + "elevation";
    private static final String ROUTE_STATION_SHARE             = RestHost.BASE_URL + "location_share";
    private static final String ROUTE_STATION_LOCAL_MODE        = RestHost.BASE_URL + "location_local_mode";
    private static final String ROUTE_NOTIFICATIONS             = RestHost.BASE_URL + "notifications";
    private static final String ROUTE_USER_NOTIFICATIONS        = RestHost.BASE_URL + "user_notifications";
    private static final String ROUTE_OBSERVATIONS              = RestHost.BASE_URL + "observations";
    private static final String ROUTE_STRIKE_EVENT              = RestHost.BASE_URL + "events/device/";
    private static final String ROUTE_CALIBRATION               = RestHost.BASE_URL + "calibration";
    private static final String ROUTE_USERS                     = RestHost.BASE_URL + "user";
    private static final String ROUTE_DIAGNOSTICS               = RestHost.BASE_URL + "diagnostics/";
    private static final String ROUTE_LOCATION_ITEMS_SORT       = RestHost.BASE_URL + "location_items/sort";
    private static final String ROUTE_LOCATION_ITEMS            = RestHost.BASE_URL + "location_items/";
    private static final String ROUTE_USER_SETTINGS             = RestHost.BASE_URL + "user_settings";
    private static final String ROUTE_LOCATIONS                 = RestHost.BASE_URL + "locations";
    private static final String ROUTE_DEVICE_RESET_OB           = RestHost.BASE_URL + "device_reset_ob_data";
    private static final String ROUTE_DEVICE_REPLACE_OPERATION  = RestHost.BASE_URL + "device_operations/replace";
    //endregion

    private static final String STATIC_API_KEY                  = "YOUR_API_KEY";

    // HTTP method codes used by the request queue
    private static final int GET                                = 0;
    /**
     * These values match Volley's Request.Method constants (GET 0, POST 1, PUT 2, DELETE 3). That
     * is why they can go straight into the request constructor and be compared with the method
     * codes callers pass to updateLocation.
     */
    private static final int POST                               = 1;
    private static final int PUT                                = 2;

    /**
     * Unset until setAppVersion and setAppVersionName run. buildUrl reads both on every call, and
     * string concatenation renders an unset value as the text null.
     */
    private static Integer appVersion;
    private static String appVersionName;

    /**
     * Every request uses this one listener, which passes the VolleyError to Logger2.e. Callers
     * supply only a success listener, so a failed call never reaches them.
     */
    private static final Response.ErrorListener errorListener = Logger2::e;

    //region ## Endpoints ##

    public static void fetchStrikeEvents(Context context, int deviceId, String token, long dateStart, long dateEnd, Response.Listener<String> responseListener) {
        // The device id goes into the path before buildUrl adds the query. The extra parameters
        // start with & because buildUrl already opened the query with ?. Device 42 gives
        // .../events/device/42?token=...&ver=...&types=evt_strike&time_start=...&time_end=....
        String route = buildUrl(ROUTE_STRIKE_EVENT + deviceId, token, STATIC_API_KEY);
        route += "&types=evt_strike&time_start=" + dateStart + "&time_end=" + dateEnd;
        JsonStringRequest request = new JsonStringRequest(GET, route, responseListener, errorListener);
        VolleySingleton.getInstance().addToRequestQueue(context, request);
    }

    public static void fetchNotifications(Context context, int station_id, String token, Response.Listener<String> responseListener) {
        String route = buildUrl(ROUTE_NOTIFICATIONS, token, STATIC_API_KEY);
        route += "&station_id=" + station_id;
        JsonStringRequest request = new JsonStringRequest(GET, route, responseListener, errorListener);
        VolleySingleton.getInstance().addToRequestQueue(context, request);
    }

    public static void fetchObservations(Context context, int device_id, String token, long start_time, long end_time, Response.Listener<String> responseListener) {
        String route = buildUrl(ROUTE_OBSERVATIONS, token, STATIC_API_KEY);
        // Start and end times are appended unchanged, so they carry whatever unit the caller uses.
        route += "&device_id=" + device_id + "&time_start=" + start_time + "&time_end=" + end_time;
        JsonStringRequest request = new JsonStringRequest(GET, route, responseListener, errorListener);
        VolleySingleton.getInstance().addToRequestQueue(context, request);
    }

    public static void shareLocationById(Context context, int location_id, String token, Response.Listener<String> responseListener) {
        String route = buildUrl(ROUTE_STATION_SHARE, token, STATIC_API_KEY);
        // Same route as the two POST share calls below, but here a GET carries the location id in
        // the query instead of a body.
        route += "&location_id=" + location_id;
        JsonStringRequest request = new JsonStringRequest(GET, route, responseListener, errorListener);
        VolleySingleton.getInstance().addToRequestQueue(context, request);
    }

    public static void shareLocationCoordinates(Context context, int location_id, double lat, double lon, String token, Response.Listener<String> responseListener) {
        String route = buildUrl(ROUTE_STATION_SHARE, token, STATIC_API_KEY);

        // Both POST shares use an identical route, so only the body JsonResponseParser builds
        // tells them apart.
        String body = JsonResponseParser.buildPublicLocationBody(location_id, lat, lon);


        JsonStringRequest request = new JsonStringRequest(POST, route, body, responseListener, errorListener);
        VolleySingleton.getInstance().addToRequestQueue(context, request);
    }

    public static void shareLocationWithUser(Context context, int location_id, String email, String token, Response.Listener<String> responseListener) {
        String route = buildUrl(ROUTE_STATION_SHARE, token, STATIC_API_KEY);

        String body = JsonResponseParser.buildPublicNameBody(location_id, email);

        JsonStringRequest request = new JsonStringRequest(POST, route, body, responseListener, errorListener);
        VolleySingleton.getInstance().addToRequestQueue(context, request);
    }

    public static void fetchElevation(Context context, String token, double lat, double lon, Response.Listener<String> responseListener) {
        String route = buildUrl(ROUTE_ELEVATION, token, STATIC_API_KEY);
        // Doubles use Java's default formatting: 45.5 and -122.25 give &lat=45.5&lon=-122.25.
        route += "&lat=" + lat + "&lon=" + lon;
        JsonStringRequest request = new JsonStringRequest(GET, route, responseListener, errorListener);
        VolleySingleton.getInstance().addToRequestQueue(context, request);
    }

    public static void fetchCalibration(Context context, String token, int device_id, int version, Response.Listener<String> responseListener) {
        String route = buildUrl(ROUTE_CALIBRATION, token, STATIC_API_KEY);

        // This method and the four update methods below all POST to the same calibration route and
        // differ only in the body.
        String body = JsonResponseParser.buildCalibrationBody(device_id, version);
        JsonStringRequest request = new JsonStringRequest(POST, route, body, responseListener, errorListener);
        VolleySingleton.getInstance().addToRequestQueue(context, request);
    }

    public static void updateCalibrationOffset(Context context, boolean is_metric, String token, int device_id, Response.Listener<String> responseListener) {
        String route = buildUrl(ROUTE_CALIBRATION, token, STATIC_API_KEY);

        String body = JsonResponseParser.buildPowerSavingBody(device_id, is_metric);
        JsonStringRequest request = new JsonStringRequest(POST, route, body, responseListener, errorListener);
        VolleySingleton.getInstance().addToRequestQueue(context, request);
    }

    public static void updateCalibrationGain(Context context, boolean is_metric, String token, int negate_wind, Response.Listener<String> responseListener) {
        String route = buildUrl(ROUTE_CALIBRATION, token, STATIC_API_KEY);

        String body = JsonResponseParser.buildRainCheckBody(negate_wind, is_metric);
        JsonStringRequest request = new JsonStringRequest(POST, route, body, responseListener, errorListener);
        VolleySingleton.getInstance().addToRequestQueue(context, request);
    }

    public static void updateCalibrationSetting(Context context, boolean is_metric, String token, int timezone_index, Response.Listener<String> responseListener) {
        String route = buildUrl(ROUTE_CALIBRATION, token, STATIC_API_KEY);

        String body = JsonResponseParser.buildLightningSuppressBody(timezone_index, is_metric);
        JsonStringRequest request = new JsonStringRequest(POST, route, body, responseListener, errorListener);
        VolleySingleton.getInstance().addToRequestQueue(context, request);
    }

    public static void updateWindDirectionOffset(Context context, String token, int device_id, int offset, Response.Listener<String> responseListener) {
        String route = buildUrl(ROUTE_CALIBRATION, token, STATIC_API_KEY);

        String body = JsonResponseParser.buildSkyDirectionOffsetBody(device_id, offset);
        JsonStringRequest request = new JsonStringRequest(POST, route, body, responseListener, errorListener);
        VolleySingleton.getInstance().addToRequestQueue(context, request);
    }

    public static void setAppVersion(Integer version) {
        WeatherApi.appVersion = version;
    }

    public static void setAppVersionName(String name) {
        WeatherApi.appVersionName = name;
    }

    /**
     * Assembles the common query string base?token=T&api_key=K&app=android&ver=NAME(CODE); with
     * name 2.1 and code 45, ver becomes 2.1(45). Callers that add parameters start them with &
     * because this string already holds the ?.
     */
    private static String buildUrl(String base, String token, String staticApiKey) {
        return base
                + "?token=" + token
                + "&api_key=" + staticApiKey
                + "&app=android"
                + "&ver=" + appVersionName + "(" + appVersion + ")";
    }

    public static void fetchCalibrationById(Context context, int calibration_id, String token, Response.Listener<String> responseListener) {
        // The id becomes a path segment placed before the query, so id 9 gives
        // .../calibration/9?token=....
        String route = buildUrl(ROUTE_CALIBRATION + "/" + calibration_id, token, STATIC_API_KEY);

        JsonStringRequest request = new JsonStringRequest(GET, route, responseListener, errorListener);
        VolleySingleton.getInstance().addToRequestQueue(context, request);
    }

    public static void fetchLocations(Context context, String token, Response.Listener<String> responseListener) {

        String route = buildUrl(ROUTE_LOCATIONS, token, STATIC_API_KEY);

        Request<String> request = new JsonStringRequest(GET, route, responseListener, errorListener);
        // The tag lets Volley's RequestQueue.cancelAll(tag) find and cancel pending location
        // fetches.
        request.setTag("locationsRequest");
        VolleySingleton.getInstance().addToRequestQueue(context, request);
    }

    public static void updateLocation(Context context, String token, int location_id, String body, int method, Response.Listener<String> responseListener) {

        String route;

        // A POST targets the collection and ignores location_id. Any other method addresses one
        // location, so a PUT for id 7 goes to .../locations/7?token=....
        if (method == POST) {
            route = buildUrl(ROUTE_LOCATIONS, token, STATIC_API_KEY);

        } else {
            route = buildUrl(ROUTE_LOCATIONS + "/" + location_id, token, STATIC_API_KEY);
        }

        JsonStringRequest request = new JsonStringRequest(method, route, body, responseListener, errorListener);
        VolleySingleton.getInstance().addToRequestQueue(context, request);

    }

    public static void sortLocationItems(Context context, String token, int location_id, String order, Response.Listener<String> responseListener) {

        String route = buildUrl(ROUTE_LOCATION_ITEMS_SORT, token, STATIC_API_KEY);
        // order is appended verbatim as the location_item_id_order value.
        route += "&location_id=" + location_id + "&location_item_id_order=" + order;

        JsonStringRequest request = new JsonStringRequest(GET, route, responseListener, errorListener);
        VolleySingleton.getInstance().addToRequestQueue(context, request);
    }

    public static void fetchLocationItems(Context context, String token, int location_item_id, Response.Listener<String> responseListener) {

        // The item id follows the route's trailing slash directly, so id 12 gives
        // .../location_items/12?token=....
        String route = buildUrl(ROUTE_LOCATION_ITEMS + location_item_id, token, STATIC_API_KEY);

        // 3 = DELETE
        JsonStringRequest request = new JsonStringRequest(3, route, responseListener, errorListener);
        VolleySingleton.getInstance().addToRequestQueue(context, request);
    }

    public static void fetchUserSettings(Context context, String token, Response.Listener<String> responseListener) {

        String route = buildUrl(ROUTE_USER_SETTINGS, token, STATIC_API_KEY);

        Request<String> request = new JsonStringRequest(GET, route, responseListener, errorListener);
        // Tagged the same way as the locations request, so pending settings fetches can be
        // cancelled by tag.
        request.setTag("settingsRequest");
        VolleySingleton.getInstance().addToRequestQueue(context, request);
    }

    public static void updateUser(Context context, boolean volunteer_status, String token, int method, Response.Listener<String> responseListener) {

        String route = buildUrl(ROUTE_USERS, token, STATIC_API_KEY);

        // The locale's toString form, such as en_US, goes into the user body together with the
        // volunteer flag.
        String locale = context.getResources().getConfiguration().locale.toString();
        String body = JsonResponseParser.buildUserBody(locale, volunteer_status);

        // The caller chooses the HTTP method, so the same body can go to the one user route with
        // POST or PUT.
        JsonStringRequest request = new JsonStringRequest(method, route, body, responseListener, errorListener);
        VolleySingleton.getInstance().addToRequestQueue(context, request);
    }


    public static void updateUserSettings(Context context, String token, String body, int method, Response.Listener<String> responseListener) {

        String route = buildUrl(ROUTE_USER_SETTINGS, token, STATIC_API_KEY);

        // The caller supplies both the prepared JSON body and the method code.
        JsonStringRequest request = new JsonStringRequest(method, route, body, responseListener, errorListener);
        VolleySingleton.getInstance().addToRequestQueue(context, request);
    }

    public static void sendUserNotification(Context context, String token, String username, String emailMsg, Response.Listener<String> responseListener) {

        String route = buildUrl(ROUTE_USER_NOTIFICATIONS, token, STATIC_API_KEY);

        String body = JsonResponseParser.buildUserNotificationBody(username, emailMsg);

        JsonStringRequest request = new JsonStringRequest(POST, route, body, responseListener, errorListener);
        VolleySingleton.getInstance().addToRequestQueue(context, request);
    }

    public static void setLocalMode(Context context, String token, boolean shouldBeUsed, int location_id, Response.Listener<String> responseListener) {


        String route = buildUrl(ROUTE_STATION_LOCAL_MODE, token, STATIC_API_KEY);

        // A PUT with an empty body. The flag is sent as the literal text true or false, and the
        // location id also goes in the query.
        route += "&is_local_mode=" + (shouldBeUsed ? "true" : "false") + "&location_id=" + location_id;

        JsonStringRequest request = new JsonStringRequest(PUT, route, responseListener, errorListener);
        VolleySingleton.getInstance().addToRequestQueue(context, request);
    }

    //endregion

	/*
    *
	* Device Reset OB
	 */

    public static void resetDeviceData(Context context, String token, int device_id, Response.Listener<String> responseListener) {
        String route = buildUrl(ROUTE_DEVICE_RESET_OB, token, STATIC_API_KEY);

        // Only the query carries the device id; the GET has no body.
        route += "&device_id=" + device_id;

        JsonStringRequest request = new JsonStringRequest(GET, route, responseListener, errorListener);
        VolleySingleton.getInstance().addToRequestQueue(context, request);
    }


    /*
     * Device replacement
     */
    public static void replaceDeviceOperation(Context context, String token, int location_id, String serial_number, String device_id, Response.Listener<String> responseListener) {

        String route = buildUrl(ROUTE_DEVICE_REPLACE_OPERATION, token, STATIC_API_KEY);

        // device_id is a String here, unlike the int ids elsewhere, and goes into the body with
        // the location id and serial number.
        String body = JsonResponseParser.buildDeviceReplaceBody(location_id, serial_number, device_id);


        JsonStringRequest request = new JsonStringRequest(PUT, route, body, responseListener, errorListener);
        VolleySingleton.getInstance().addToRequestQueue(context, request);
    }

    public static void fetchDiagnostics(Context context, int device_id, String token, Response.Listener<String> responseListener) {

        // The device id is appended to the path first, because buildUrl places its query string
        // after whatever base it receives.
        String route = ROUTE_DIAGNOSTICS + device_id;
        route = buildUrl(route, token, STATIC_API_KEY);

        JsonStringRequest request = new JsonStringRequest(GET, route, responseListener, errorListener);
        VolleySingleton.getInstance().addToRequestQueue(context, request);
    }

}
