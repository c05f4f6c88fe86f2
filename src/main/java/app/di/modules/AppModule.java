package app.di.modules;

/**
 * Application-wide module instance that DaggerAppComponent passes to every provide method. The REST
 * base URL the Retrofit services use is read here: the system property "smartweather.rest.url"
 * overrides it (a test server on this machine), else the program's own host is used.
 */
public final class AppModule {
   static final String DEFAULT_REST_URL = app.network.RestHost.BASE_URL;
   static final String API_KEY = "YOUR_API_KEY";

   public AppModule() {
   }

   String restUrl() {
      String url = System.getProperty("smartweather.rest.url");
      if (url == null || url.isEmpty()) {
         return DEFAULT_REST_URL;
      }
      return url.endsWith("/") ? url : url + "/";
   }
}
