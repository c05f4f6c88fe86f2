/*
 * Creates the advisories REST service as a Retrofit proxy that uses the given client's base URL
 * and converters.
 */
package app.di.modules;

import app.advisory.AdvisoryService;

import retrofit2.Retrofit;

/**
 * Provides the weather advisories REST service.
 */
public final class AuthModule {
   private AuthModule() {
   }

   public static AdvisoryService provideAuth(AppModule appModule, Retrofit retrofit) {
      return retrofit.create(AdvisoryService.class);
   }
}
