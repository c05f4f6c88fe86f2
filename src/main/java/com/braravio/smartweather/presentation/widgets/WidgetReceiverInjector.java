package com.braravio.smartweather.presentation.widgets;

/** Injector interface for {@link TempestGoogleAssistantWidgetMed}. */
public interface WidgetReceiverInjector {
    /**
     * Called once per receiver instance, guarded by its injected flag.
     */
    void injectReceiver(TempestGoogleAssistantWidgetMed receiver);
}
