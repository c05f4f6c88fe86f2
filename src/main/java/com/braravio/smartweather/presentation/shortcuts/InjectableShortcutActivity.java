package com.braravio.smartweather.presentation.shortcuts;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;
import android.os.Bundle;

/** Injectable base for {@link ShortcutForecastActivity}. */
public abstract class InjectableShortcutActivity extends AppCompatActivity
        implements GeneratedComponentManager<Object> {

    /**
     * Set only when the application implements GeneratedComponentManager<Object>; otherwise it stays null, which onDestroy
     * checks before releasing.
     */
    private SavedStateHandleHolder componentHolder;

    // Lazy-injectable components: created on first getComponentManager() call.
    private volatile ActivityComponentManager componentManager;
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
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();
            }
        });
    }

    private void inject() {
        // When the application is not a GeneratedComponentManager nothing is created, and componentHolder stays null.
        if (getApplication() instanceof GeneratedComponentManager) {
            // Hands the default creation extras to the component holder when it asks for them.
            componentHolder = getComponentManager().getSavedStateHandleHolder();
            if (componentHolder.isInvalid()) {
                componentHolder.setExtras(getDefaultViewModelCreationExtras());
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

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void injectActivity() {
        if (!injected) {
            injected = true;
            // Throws ClassCastException if the component does not implement
            // ShortcutActivityInjector.
            ShortcutActivityInjector injector = (ShortcutActivityInjector) generatedComponent();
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
        if (componentHolder != null) {
            componentHolder.clear();
        }
    }
}
