/*
 * Base activity that injects StatusActivity from a lazily created ActivityComponentManager. The
 * constructor registers a context-available listener, so injectActivity runs during
 * super.onCreate. After super.onCreate, inject() links the component's SavedStateHandleHolder, and
 * onDestroy clears it. generatedComponent, inject and injectActivity all use the one manager that
 * getComponentManager builds on first use.
 */
package com.braravio.smartweather.presentation.status;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;
import android.os.Bundle;

/** Injectable base for {@link StatusActivity}. */
public abstract class InjectableStatusActivity extends ComponentActivity
        implements GeneratedComponentManager<Object> {

    /**
     * Stays null unless the application implements GeneratedComponentManager<Object>, so onDestroy releases it only when set.
     */
    private SavedStateHandleHolder savedStateHelper;

    // Lazy-injectable components: created on first getComponentManager() call.
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Set before the injector runs, so a repeat call does nothing and a failed injection is not
     * retried.
     */
    private boolean injected = false;

    /**
     * Package-private, so only subclasses in this package can call it.
     */
    InjectableStatusActivity() {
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
        // Without a GeneratedComponentManager application no helper is created at all.
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHelper = getComponentManager().getSavedStateHandleHolder();
            // A holder that reports itself invalid receives this activity's default view-model
            // creation extras; a valid one keeps its own.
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
        if (componentManager == null) {
            // The second check under the lock stops two racing threads from creating two managers;
            // the volatile read outside lets later calls skip the lock.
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
            // The generated component must implement StatusActivityInjector, or this cast throws
            // ClassCastException.
            StatusActivityInjector injector = (StatusActivityInjector) generatedComponent();
            // unsafeCast passes this to the injector as a StatusActivity, so the concrete subclass
            // must be one.
            injector.injectActivity(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, by which point the context listener has already injected the
        // activity.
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
