package com.braravio.smartweather.presentation.forecast;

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

import com.braravio.smartweather.presentation.home.ToolbarFragment;

import app.hourly.AirQualityFragment_GeneratedInjector;


public abstract class Hilt_AirQualityFragment extends ToolbarFragment implements GeneratedComponentManager<Object> {
  /**
   * volatile is required by the double-checked locking in getComponentManager(); without it
   * another thread could see a partly constructed manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Both onAttach overloads call inject(), so this flag keeps injection to one run per instance.
   */
  private boolean injected = false;

  Hilt_AirQualityFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void initializeContext() {
    // The wrapper is built once and then reused, so getContext() returns the same object on every
    // call after the first.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Creates the component manager for this fragment. Subclasses can override to provide another
   * one.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Returns the component manager of this fragment, creating it on first use.
   */
  public final FragmentComponentManager getComponentManager() {
    // The first check skips locking once the manager exists; the second, inside the lock, stops
    // two threads from each creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /** Injects this fragment through the generated component, only once. */
  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so a re-entrant inject() during the injection does nothing.
      injected = true;
      AirQualityFragment_GeneratedInjector injectable = (AirQualityFragment_GeneratedInjector) generatedComponent();
      AirQualityFragment castedInjectable = (AirQualityFragment) UnsafeCasts.unsafeCast(this);
      injectable.injectAirQualityFragment(castedInjectable);
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  // Wrapped context, created on first use after the fragment got its own context.
  private ContextWrapper componentContext;

  // Set in initializeContext(); when true, getContext() keeps returning the wrapped context even
  // if the fragment's own context is null.
  private boolean disableGetContext;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // The wrapper is never rebuilt, so a later attach must match the activity tied to the first
    // wrapper; on the first attach no wrapper exists and the condition holds.
    Preconditions.checkState(
        wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be "
            + "retained.");
    initializeContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeContext();
    inject();
  }

  @Override
  public Context getContext() {
    // Before attach the fragment has no context and the flag is still false, so null is returned
    // instead of wrapping a null context.
    if (super.getContext() == null && !disableGetContext) {
      return null;
    }
    initializeContext();
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The cloned inflater uses the context from FragmentComponentManager.c, so views this fragment inflates do not
    // get the host's plain context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
