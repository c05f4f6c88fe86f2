/*
 * Builds a new settings repository from the locations service and the locked-status service, the
 * types that DataSourceModule and CacheModule provide, on every call.
 */
package app.di.modules;

import id.DeviceLockedStatusApi;
import id.LocationApi;
import id.SettingsRepository;

/**
 * Provides the locations and devices settings repository.
 */
public final class PreferencesModule {
   private PreferencesModule() {
   }

   public static SettingsRepository providePreferences(AppModule appModule, LocationApi locationApi, DeviceLockedStatusApi deviceLockedStatusApi) {
      return new SettingsRepository(locationApi, deviceLockedStatusApi);
   }
}
