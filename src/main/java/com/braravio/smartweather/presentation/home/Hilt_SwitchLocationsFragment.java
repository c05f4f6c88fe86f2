/*
 * Provides Hilt injection for SwitchLocationsFragment. The first attach wraps the host context for
 * this fragment and injects through SwitchLocationsFragment_GeneratedInjector. Later attaches
 * reuse both the wrapper and the injected state. getContext, the layout inflater and the ViewModel
 * factory all route through Hilt, and the component manager is created once behind a lock.
 */
package com.braravio.smartweather.presentation.home;

import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;


import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;


public abstract class Hilt_SwitchLocationsFragment extends ToolbarFragment implements GeneratedComponentManager<Object> {
  /**
   * Created on first access by double-checked locking. The volatile keyword makes the published
   * reference safe to read without the lock.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private ContextWrapper contextWrapper;

  /**
   * When the getContext fix is disabled, this lets getContext keep answering with the wrapper
   * after the base context goes null.
   */
  private boolean hasHiltContext;

  /**
   * Ensures the fragment is injected once, whichever onAttach overload runs first.
   */
  private boolean injected = false;

  Hilt_SwitchLocationsFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  private void initContextIfNeeded() {
    if (this.contextWrapper == null) {
      this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      this.hasHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void injectIfNeeded() {
    if (!injected) {
      // Marked before injecting, so an injection error is not retried on the next attach.
      injected = true;
      ((SwitchLocationsFragment_GeneratedInjector) generatedComponent()).injectSwitchLocationsFragment((SwitchLocationsFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // If a wrapper already exists, its activity must be the one now attaching; a different
    // activity fails the check.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextIfNeeded();
    injectIfNeeded();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextIfNeeded();
    injectIfNeeded();
  }

  @Override
  public Context getContext() {
    // Returns null before attach unless the fix is disabled.
    if (super.getContext() == null && !hasHiltContext) {
      return null;
    }
    initContextIfNeeded();
    return contextWrapper;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Wrapping the inflater's context means views inflated here resolve dependencies through the
    // fragment.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }
}
