/*
 * Assigns a ForecastRepository to a widget receiver by writing its field directly.
 */
package com.braravio.smartweather.presentation.widgets;

import app.weather.ForecastRepository;

/** Field injector for widget receivers. */
public final class WidgetInjectors {
    public static void injectSettings(TempestGoogleAssistantWidgetMed target, ForecastRepository settings) {
        // Overwrites any repository the receiver already held.
        target.forecastRepository = settings;
    }
}
