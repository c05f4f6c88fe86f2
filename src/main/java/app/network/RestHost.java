package app.network;

/**
 * The one setting for the program's REST hosts: every REST route (the Volley calls of WeatherApi,
 * StationManager and AuthSession, and the Retrofit services) is this base URL plus its path.
 * It is the program's own host; the system property "smartweather.rest.url" sets another base.
 */
public final class RestHost {

    public static final String DEFAULT_BASE_URL = "https://weather.example/swd/rest/";

    public static final String BASE_URL = baseUrl();

    private RestHost() {
    }

    private static String baseUrl() {
        String url = System.getProperty("smartweather.rest.url");
        if (url == null || url.isEmpty()) {
            return DEFAULT_BASE_URL;
        }
        return url.endsWith("/") ? url : url + "/";
    }
}
