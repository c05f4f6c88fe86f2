package com.braravio.smartweather.presentation.shortcuts;

import android.content.Context;
import android.os.Bundle;

/** Injectable base for {@link ShortcutForecastActivity}. */
public abstract class InjectableShortcutActivity extends androidx.appcompat.app.c_2
        implements u6.b_2 {

    /**
     * Set only when the application implements u6.b_2; otherwise it stays null, which onDestroy
     * checks before releasing.
     */
    private r6.h_2 componentHolder;

    // Lazy-injectable components: created on first getComponentManager() call.
    private volatile r6.a_2 componentManager;
    private final Object componentLock = new Object();
    /**
     * Set before the injector runs, so a later call returns early even if the first injection
     * threw.
     */
    private boolean injected = false;

    InjectableShortcutActivity() {
        // Registered in the constructor so the callback is in place before any context is
        // attached.
        registerInjectCallback();
    }

    // Injects the activity as soon as its context becomes available.
    private void registerInjectCallback() {
        d0(new e.b_2() {
            @Override
            public void a(Context context) {
                injectActivity();
            }
        });
    }

    private void inject() {
        // When the application is not u6.b_2 nothing is created, and componentHolder stays null.
        if (getApplication() instanceof u6.b_2) {
            // Hands the default creation extras to the component holder when it asks for them.
            componentHolder = getComponentManager().b();
            if (componentHolder.b()) {
                componentHolder.c(B());
            }
        }
    }

    // Wraps the default view-model factory with the component's one.
    @Override
    public G1.U_2.c_2 A() {
        return q6.a_2.a(this, super.A());
    }

    @Override
    public final Object j() {
        return getComponentManager().j();
    }

    public final r6.a_2 getComponentManager() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second check keeps two threads from each creating a manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected r6.a_2 createComponentManager() {
        return new r6.a_2(this);
    }

    protected void injectActivity() {
        if (!injected) {
            injected = true;
            // Throws ClassCastException if the component does not implement
            // ShortcutActivityInjector.
            ShortcutActivityInjector injector = (ShortcutActivityInjector) j();
            injector.injectActivity(u6.d_2.a(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inject();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the holder kept for this activity.
        if (componentHolder != null) {
            componentHolder.a();
        }
    }
}
