package app.di.modules;

import app.user.UserRepository;

import com.braravio.smartweather.presentation.setup.AccountAuthHelper;

/**
 * Provides the sign-in and sign-up helper of the account screens.
 */
public final class AnalyticsModule {
   private AnalyticsModule() {
   }

   public static AccountAuthHelper provideAnalytics(AppModule appModule, UserRepository userRepository) {
      return new AccountAuthHelper(userRepository);
   }
}
