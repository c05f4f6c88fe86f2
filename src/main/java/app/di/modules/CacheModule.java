/*
 * Creates the device locked-status REST service as a Retrofit proxy, so its calls use the given
 * client's base URL and converters.
 */
package app.di.modules;

import id.DeviceLockedStatusApi;

import retrofit2.Retrofit;

/**
 * Provides the device locked-status REST service.
 */
public final class CacheModule {
   private CacheModule() {
   }

   public static DeviceLockedStatusApi provideCache(AppModule appModule, Retrofit retrofit) {
      return retrofit.create(DeviceLockedStatusApi.class);
   }
}
