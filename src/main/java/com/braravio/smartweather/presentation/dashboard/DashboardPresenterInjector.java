/*
 * Assigns the repository straight into the forecastRepository field of the given
 * DashboardActivity, so that field must be reachable from this package.
 */
package com.braravio.smartweather.presentation.dashboard;

import app.weather.ForecastRepository;

public final class DashboardPresenterInjector {
   public static void injectPresenter(DashboardActivity activity, ForecastRepository repository) {
      activity.forecastRepository = repository;
   }
}
