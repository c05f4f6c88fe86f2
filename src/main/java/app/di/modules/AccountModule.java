package app.di.modules;

import retrofit2.Retrofit;

import service.CellService;

/**
 * Provides the hub cellular status REST service.
 */
public final class AccountModule {
   private AccountModule() {
   }

   public static CellService provideAccount(AppModule appModule, Retrofit retrofit) {
      return retrofit.create(CellService.class);
   }
}
