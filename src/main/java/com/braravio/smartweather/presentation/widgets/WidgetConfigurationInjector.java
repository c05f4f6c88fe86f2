package com.braravio.smartweather.presentation.widgets;

/** Injector interface for {@link WidgetConfigurationActivity}. */
public interface WidgetConfigurationInjector {
    /**
     * Called at most once per activity, guarded by the injected flag.
     */
    void injectActivity(WidgetConfigurationActivity activity);
}
