package com.braravio.smartweather.presentation.shortcuts;

/** Injector interface for {@link ShortcutForecastActivity}. */
public interface ShortcutActivityInjector {
    /**
     * Called at most once per activity, guarded by the injected flag.
     */
    void injectActivity(ShortcutForecastActivity activity);
}
