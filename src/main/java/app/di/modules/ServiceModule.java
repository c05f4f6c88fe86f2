package app.di.modules;

import app.database.DatabaseConnector;

import retrofit2.Retrofit;

/**
 * Provides the user account REST service that UserRepository calls.
 */
public final class ServiceModule {
   private ServiceModule() {
   }

   public static DatabaseConnector provideService(AppModule appModule, Retrofit retrofit) {
      return retrofit.create(DatabaseConnector.class);
   }
}
