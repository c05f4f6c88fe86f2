/*
 * Creates the forecast REST service as a Retrofit proxy that uses the given client's base URL and
 * converters.
 */
package app.di.modules;

import retrofit2.Retrofit;

import service.ForecastService;

/**
 * Provides the forecast REST service.
 */
public final class NetworkModule {
   private NetworkModule() {
   }

   public static ForecastService provideNetwork(AppModule appModule, Retrofit retrofit) {
      return retrofit.create(ForecastService.class);
   }
}
