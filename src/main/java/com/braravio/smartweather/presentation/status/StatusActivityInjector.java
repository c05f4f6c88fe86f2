package com.braravio.smartweather.presentation.status;

/** Injector interface for {@link StatusActivity}. */
public interface StatusActivityInjector {
    /**
     * Called at most once per activity, guarded by the injected flag.
     */
    void injectActivity(StatusActivity activity);
}
