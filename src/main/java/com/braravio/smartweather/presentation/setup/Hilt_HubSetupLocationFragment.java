/*
 * Base fragment that injects dependencies, including the settings repository field, into the hub
 * location screen. The first onAttach wraps the host context and makes a single lazily built
 * component manager. That manager's component, cast to HubSetupLocationFragmentInjector, then
 * injects the concrete subclass once. The wrapped context is reused by getContext and layout
 * inflation, and view models come from Hilt's fragment factory around the default one. Injected
 * fields must not be read before onAttach.
 */
package com.braravio.smartweather.presentation.setup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;


public abstract class Hilt_HubSetupLocationFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  /**
   * Volatile so that the null check outside the lock in getComponentManager never observes a
   * partly constructed manager.
   */
  private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();
  private boolean isGeneratedContext;
  private ContextWrapper componentContext;

  /**
   * Prevents a second injection when onAttach runs again.
   */
  private boolean injected = false;

  Hilt_HubSetupLocationFragment() {
    super();
  }

  private void initComponentContext() {
    // Wraps the context only once. Both the wrapper and isGeneratedContext stay fixed after the
    // first attach.
    if (componentContext == null) {
      componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      isGeneratedContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Throws when the fragment is attached again to a different activity than the one the cached
    // wrapper holds.
    dagger.hilt.internal.Preconditions.checkState(componentContext == null
            || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    initComponentContext();
    injectFragment();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initComponentContext();
    injectFragment();
  }

  @Override
  public Context getContext() {
    // While detached, report no context unless the wrapped context must be kept.
    if (super.getContext() == null && !isGeneratedContext) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater onto a wrapped context, so inflated views get that wrapper rather than
    // the raw host context.
    return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final dagger.hilt.android.internal.managers.FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
    // Called by getComponentManager under the lock the first time no manager exists yet.
    return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
  }

  protected void injectFragment() {
    if (!injected) {
      injected = true;
      // The flag is raised first, so later attaches do not run injection again.
      HubSetupLocationFragmentInjector _injector_ = ((HubSetupLocationFragmentInjector) generatedComponent());
      _injector_.inject((HubSetupLocationFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  Hilt_HubSetupLocationFragment(int contentLayoutId) {
    super(contentLayoutId);
  }
}
