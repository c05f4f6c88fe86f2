/*
 * Builds a new user repository over the account REST connector each time the provide method is
 * called.
 */
package app.di.modules;

import app.database.DatabaseConnector;
import app.user.UserRepository;

/**
 * Provides the user account repository.
 */
public final class DatabaseModule {
   private DatabaseModule() {
   }

   public static UserRepository provideDatabase(AppModule appModule, DatabaseConnector connector) {
      return new UserRepository(connector);
   }
}
