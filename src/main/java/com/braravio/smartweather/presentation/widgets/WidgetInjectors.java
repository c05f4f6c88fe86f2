package com.braravio.smartweather.presentation.widgets;

/** Field injector for widget receivers. */
public final class WidgetInjectors {
    /**
     * Assigns the field directly; each call replaces the previous value.
     */
    public static void injectSettings(TempestGoogleAssistantWidgetMed target, Q5.a_2 settings) {
        target.forecastRepository = settings;
    }
}
