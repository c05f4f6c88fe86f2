package com.braravio.smartweather.presentation.shortcuts;

/** Field injector for {@link ShortcutForecastActivity}. */
public final class ShortcutActivityFieldInjector {
    /**
     * Assigns the field directly, replacing any earlier value on each call.
     */
    public static void injectSettings(ShortcutForecastActivity target, Q5.a_2 settings) {
        target.forecastRepository = settings;
    }
}
