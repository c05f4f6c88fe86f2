/*
 * Base fragment that injects dependencies, including the settings repository field, into the hub
 * list screen. On attach it wraps the host context once, creates the component manager on first
 * demand, and injects the concrete subclass through HubSetupListInjector a single time. getContext
 * and inflation both use the wrapped context, and view models are built through Hilt's fragment
 * factory. Injected fields are valid only after onAttach.
 */
package com.braravio.smartweather.presentation.setup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;


public abstract class Hilt_HubSetupListFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  /**
   * Double-checked locking. Volatile ensures that the unlocked read sees a fully initialised
   * manager.
   */
  private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();
  private boolean isGeneratedContext;
  private ContextWrapper componentContext;

  /**
   * Ensures that attaching more than once, through either overload, injects only once.
   */
  private boolean injected = false;

  Hilt_HubSetupListFragment() {
    super();
  }

  private void initComponentContext() {
    // Cached after the first call, so a later attach reuses this wrapper. onAttach(Activity)
    // guards against that wrapper belonging to another activity.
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
    // Throws if componentContext already wraps a different activity than the one now attaching.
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
    // Layouts inflated for this fragment receive a wrapped context through this cloned inflater.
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
    return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
  }

  protected void injectFragment() {
    if (!injected) {
      // Set ahead of the inject call, so later attaches leave the fields as they are.
      injected = true;
      HubSetupListInjector _injector_ = ((HubSetupListInjector) generatedComponent());
      _injector_.inject((HubSetupListFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  Hilt_HubSetupListFragment(int contentLayoutId) {
    super(contentLayoutId);
  }
}
