package com.braravio.smartweather.presentation.home;

import G1.U_2;

import android.content.Context;
import android.os.Bundle;

import base.BaseActivity;
import r6.a_2;
import r6.h_2;
import u6.d_2;

public abstract class HiltActivityBase extends BaseActivity implements u6.b_2
{
    /**
     * Volatile plus the lock give double-checked lazy creation, so only one manager is ever built.
     */
    private volatile a_2 componentManagerInstance;
    private final Object componentLock = new Object();
    private boolean injected;
    private h_2 componentHolder;

    HiltActivityBase()
    {
        super();
        injected = false;
        registerInjectionListener();
    }

    /**
     * Registered in the constructor, so inject runs through this listener rather than being called
     * directly.
     */
    private void registerInjectionListener()
    {
        d0(new e.b_2()
        {
            @Override
            public void a(Context context)
            {
                inject();
            }
        });
    }

    public final a_2 getComponentManager()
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

    protected a_2 createComponentManager()
    {
        return new a_2(this);
    }

    protected void inject()
    {
        if(!injected)
        {
            // The flag is set before injecting, so this runs at most once. The cast requires this
            // instance to be a MainActivity.
            injected = true;
            ((MainActivityInjector)j()).injectMainActivity((MainActivity)d_2.a(this));
        }
    }

    @Override
    public final Object j()
    {
        return getComponentManager()
            .j();
    }

    @Override
    public U_2.c_2 A()
    {
        return q6.a_2.a(this, super.A());
    }

    private void injectIfNeeded()
    {
        if(getApplication() instanceof u6.b_2)
        {
            componentHolder = getComponentManager()
                .b();
            if(componentHolder.b())
            {
                componentHolder.c(B());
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
        // componentHolder stays null when the application is not a u6.b_2, hence this check.
        if(componentHolder != null)
        {
            componentHolder.a();
        }
    }
}
