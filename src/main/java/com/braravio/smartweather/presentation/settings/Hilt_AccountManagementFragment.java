package com.braravio.smartweather.presentation.settings;

import lifecycle.ViewModelProvider;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import accountmanagement.AccountManagementComponent;

import contexts.ContextUtils;

import viewmodels.ViewModelExtrasHelper;

import componentmanagers.ComponentManager;

import components.ComponentContexts;
import components.GeneratedComponent;
import components.Preconditions;

/**
 * Base that builds the injection component for AccountManagementFragment and injects it once on
 * attach.
 */
public abstract class Hilt_AccountManagementFragment extends Fragment implements GeneratedComponent {
    private ContextWrapper contextWrapper;
    private volatile ComponentManager componentManager;
    private boolean hasBaseContext;
    private boolean injected = false;
    private final Object componentLock = new Object();

    Hilt_AccountManagementFragment() {
    }

    /**
     * The wrapper is created only once, and hasBaseContext is captured together with it. Later
     * calls reuse both.
     */
    private void ensureContext() {
        if (this.contextWrapper == null) {
            this.contextWrapper = ComponentManager.createContextWrapper(super.R0(), this);
            this.hasBaseContext = ContextUtils.hasBaseContext(super.R0());
        }
    }

    @Override
    public ViewModelProvider.Factory A() {
        return ViewModelExtrasHelper.wrapFactory(this, super.A());
    }

    @Override
    public void P1(Activity activity) {
        super.P1(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Attaching again to a different activity fails the check, because the existing wrapper is
        // bound to the first one.
        Preconditions.checkState(contextWrapper == null || ComponentManager.getActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        // injectOnce makes a second attach callback harmless.
        injectOnce();
    }

    @Override
    public void Q1(Context context) {
        super.Q1(context);
        ensureContext();
        injectOnce();
    }

    @Override
    public Context R0() {
        // With no base context now and none recorded at wrapper creation, null is returned instead
        // of building a wrapper.
        if (super.R0() == null && !this.hasBaseContext) {
            return null;
        }
        ensureContext();
        return this.contextWrapper;
    }

    @Override
    public LayoutInflater c2(Bundle bundle) {
        LayoutInflater inflater = super.c2(bundle);
        // The inflater is cloned with a component-aware context so that inflated views can resolve
        // injection from this fragment.
        return inflater.cloneInContext(ComponentManager.createContext(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Double-checked locking. The volatile field makes a manager built by one thread fully visible
     * to others, and the lock makes sure only one is ever created.
     */
    public final ComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected ComponentManager createComponentManager() {
        return new ComponentManager(this);
    }

    /**
     * The flag is set before injecting, so repeated attach calls, including re-entrant ones,
     * inject at most once.
     */
    protected void injectOnce() {
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((AccountManagementComponent) generatedComponent()).injectFragment((AccountManagementFragment) ComponentContexts.getFragment(this));
    }
}
