package com.braravio.smartweather.presentation.forecast;

import G1.U_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.braravio.smartweather.presentation.home.ToolbarFragment;

import app.hourly.ForecastFragmentVisitor;

import u6.d_2;

public abstract class Hilt_ForecastFragment extends ToolbarFragment implements u6.b_2 {
  /**
   * volatile is required by the double-checked locking in getComponentManager(); without it
   * another thread could see a partly constructed manager.
   */
  private volatile r6.g_2 componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Both onAttach overloads call inject(), so this flag keeps injection to one run per instance.
   */
  private boolean injected = false;

  Hilt_ForecastFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void initializeContext() {
    // The wrapper is built once and then reused, so getContext() returns the same object on every
    // call after the first.
    if (componentContext == null) {
      componentContext = r6.g_2.b(super.getContext(), this);
      disableGetContext = n6.a_2.a(super.getContext());
    }
  }

  @Override
  public U_2.c_2 getDefaultViewModelProviderFactory() {
    return q6.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Creates the component manager for this fragment. Subclasses can override to provide another
   * one.
   */
  protected r6.g_2 createComponentManager() {
    return new r6.g_2(this);
  }

  /**
   * Returns the component manager of this fragment, creating it on first use.
   */
  public final r6.g_2 getComponentManager() {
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
      // The flag is set before visiting, so a re-entrant inject() during the visit does nothing.
      injected = true;
      ForecastFragmentVisitor injectable = (ForecastFragmentVisitor) j();
      ForecastFragment castedInjectable = (ForecastFragment) d_2.a(this);
      injectable.visit(castedInjectable);
    }
  }

  @Override
  public final Object j() {
    return getComponentManager().j();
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
    u6.c_2.d(
        wrappedContext == null || r6.g_2.d(wrappedContext) == activity,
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
    // The cloned inflater uses the context from r6.g_2.c, so views this fragment inflates do not
    // get the host's plain context.
    return inflater.cloneInContext(r6.g_2.c(inflater, this));
  }
}
