/*
 * Broadcast receiver base that injects the widget receiver once, on its first broadcast, before
 * the parent provider handles the intent.
 */
package com.braravio.smartweather.presentation.widgets;

import android.content.Context;
import android.content.Intent;

/**
 * Base receiver that injects {@link TempestGoogleAssistantWidgetMed} once before it handles
 * broadcasts.
 */
public abstract class InjectableWidgetReceiver extends TempestWidgetProvider {

    private volatile boolean injected = false;
    private final Object injectLock = new Object();

    protected void injectOnce(Context context) {
        if (injected) return;
        synchronized (injectLock) {
            // Re-checked under the lock so that concurrent first broadcasts inject only once.
            if (injected) return;
            WidgetReceiverInjector injector = (WidgetReceiverInjector) dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager.generatedComponent(context);
            injector.injectReceiver(dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
            // Set only after injection succeeds, so if the injector throws, the next broadcast
            // tries again.
            injected = true;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Injection comes first so the provider's fields are set when it reacts.
        injectOnce(context);
        super.onReceive(context, intent);
    }
}
