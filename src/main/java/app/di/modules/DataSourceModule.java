/*
 * Creates the locations REST service as a Retrofit proxy that uses the given client's base URL and
 * converters.
 */
package app.di.modules;

import id.LocationApi;

import retrofit2.Retrofit;

/**
 * Provides the locations REST service.
 */
public final class DataSourceModule {
   private DataSourceModule() {
   }

   public static LocationApi provideDataSource(AppModule appModule, Retrofit retrofit) {
      return retrofit.create(LocationApi.class);
   }
}
