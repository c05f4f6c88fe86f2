/*
 * Builds a forecast repository from a context and the forecast REST service; every call creates a
 * new instance, so whether one is shared depends on the caller's scope.
 */
package app.di.modules;

import android.content.Context;

import app.weather.ForecastRepository;

import service.ForecastService;

/**
 * Provides the forecast repository (one per application).
 */
public final class ForecastModule {
   private ForecastModule() {
   }

   public static ForecastRepository provideForecastRepository(AppModule appModule, Context context, ForecastService forecastService) {
      return new ForecastRepository(context, forecastService);
   }
}
