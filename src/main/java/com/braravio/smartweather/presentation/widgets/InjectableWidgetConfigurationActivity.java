package com.braravio.smartweather.presentation.widgets;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/** Injectable base for {@link WidgetConfigurationActivity}. */
public abstract class InjectableWidgetConfigurationActivity extends ComponentActivity
        implements GeneratedComponentManager<Object> {

    /**
     * Remains null unless the application implements GeneratedComponentManager; onDestroy releases it only when set.
     */
    private SavedStateHandleHolder savedStateHelper;

    // Lazy-injectable components: created on first getComponentManager() call.
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Set before the injector runs, so a repeat call returns early even after a failed first
     * attempt.
     */
    private boolean injected = false;

    InjectableWidgetConfigurationActivity() {
        // Registered in the constructor so the callback is ready before the context is attached.
        registerInjectCallback();
    }

    // Injects the activity as soon as its context becomes available.
    private void registerInjectCallback() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();
            }
        });
    }

    private void inject() {
        // If the application is not a GeneratedComponentManager, no helper is created and nothing is released later.
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHelper = getComponentManager().getSavedStateHandleHolder();
            if (savedStateHelper.isInvalid()) {
                savedStateHelper.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    // Wraps the default view-model factory with the component's one.
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final ActivityComponentManager getComponentManager() {
        // Unlocked volatile check for the common case; the locked re-check keeps a single manager
        // per activity.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void injectActivity() {
        if (!injected) {
            injected = true;
            // Throws ClassCastException if the component does not implement
            // WidgetConfigurationInjector.
            WidgetConfigurationInjector injector = (WidgetConfigurationInjector) generatedComponent();
            injector.injectActivity(UnsafeCasts.unsafeCast(this));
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
            savedStateHelper.clear();
        }
    }
}
