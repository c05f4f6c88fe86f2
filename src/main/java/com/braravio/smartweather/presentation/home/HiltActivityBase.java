/*
 * Base activity that connects a MainActivity to Hilt's activity component. The constructor
 * registers a context-available listener, so injection runs once as soon as the activity has a
 * context. getComponentManager lazily builds the single ActivityComponentManager that both
 * injection and the saved-state holder go through. onCreate binds the SavedStateHandleHolder when
 * the application is a GeneratedComponentManager, and onDestroy clears it.
 * getDefaultViewModelProviderFactory routes ViewModel creation through Hilt's activity factory.
 */
package com.braravio.smartweather.presentation.home;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import android.content.Context;
import android.os.Bundle;

import base.BaseActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltActivityBase extends BaseActivity implements GeneratedComponentManager<Object>
{
    /**
     * Volatile and checked twice around componentLock, so only one manager is built even when
     * several threads ask at once.
     */
    private volatile ActivityComponentManager componentManagerInstance;
    private final Object componentLock = new Object();
    private boolean injected;
    private SavedStateHandleHolder componentHolder;

    /**
     * Package-private, so only classes in this package can extend it.
     */
    HiltActivityBase()
    {
        super();
        injected = false;
        registerInjectionListener();
    }

    private void registerInjectionListener()
    {
        addOnContextAvailableListener(new OnContextAvailableListener()
        {
            @Override
            public void onContextAvailable(Context context)
            {
                inject();
            }
        });
    }

    public final ActivityComponentManager getComponentManager()
    {
        if(componentManagerInstance == null)
        {
            synchronized(componentLock)
            {
                if(componentManagerInstance == null)
                {
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return componentManagerInstance;
    }

    protected ActivityComponentManager createComponentManager()
    {
        return new ActivityComponentManager(this);
    }

    /**
     * The injected flag turns repeated calls into no-ops. The cast requires this activity to be a
     * MainActivity, or injection fails with ClassCastException.
     */
    protected void inject()
    {
        if(!injected)
        {
            injected = true;
            ((MainActivityInjector)generatedComponent()).injectMainActivity((MainActivity)UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent()
    {
        return getComponentManager()
            .generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory()
    {
        // Wraps the superclass factory so Hilt can create injected ViewModels and fall back to the
        // default one for the rest.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    private void injectIfNeeded()
    {
        if(getApplication() instanceof GeneratedComponentManager)
        {
            componentHolder = getComponentManager()
                .getSavedStateHandleHolder();
            // Extras are set only while the holder is invalid, so a valid holder keeps the extras
            // it already has.
            if(componentHolder.isInvalid())
            {
                componentHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        injectIfNeeded();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // componentHolder stays null when the application is not a GeneratedComponentManager, hence this check.
        if(componentHolder != null)
        {
            componentHolder.clear();
        }
    }
}
