/*
 * Assigns a ForecastRepository to a ShortcutForecastActivity by writing its field directly.
 */
package com.braravio.smartweather.presentation.shortcuts;

import app.weather.ForecastRepository;

/** Field injector for {@link ShortcutForecastActivity}. */
public final class ShortcutActivityFieldInjector {
    public static void injectSettings(ShortcutForecastActivity target, ForecastRepository settings) {
        // Overwrites any repository the activity already held; the field must be visible from this
        // package.
        target.forecastRepository = settings;
    }
}
