package com.braravio.smartweather.presentation.status;

import android.content.Context;
import android.os.Bundle;

/** Injectable base for {@link StatusActivity}. */
public abstract class InjectableStatusActivity extends androidx.activity.h_2
        implements u6.b_2 {

    /**
     * Stays null unless the application implements u6.b_2, so onDestroy releases it only when set.
     */
    private r6.h_2 savedStateHelper;

    // Lazy-injectable components: created on first getComponentManager() call.
    private volatile r6.a_2 componentManager;
    private final Object componentLock = new Object();
    /**
     * Flipped before injecting, so a repeated call returns early even if the first injection
     * threw.
     */
    private boolean injected = false;

    InjectableStatusActivity() {
        // Registered in the constructor so the callback exists before the context is attached.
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
        // Without a u6.b_2 application no helper is created at all.
        if (getApplication() instanceof u6.b_2) {
            savedStateHelper = getComponentManager().b();
            if (savedStateHelper.b()) {
                savedStateHelper.c(B());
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
        // Volatile read skips the lock once set; the re-check under the lock stops a second
        // manager being built.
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
            // StatusActivityInjector.
            StatusActivityInjector injector = (StatusActivityInjector) j();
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
        if (savedStateHelper != null) {
            savedStateHelper.a();
        }
    }
}
