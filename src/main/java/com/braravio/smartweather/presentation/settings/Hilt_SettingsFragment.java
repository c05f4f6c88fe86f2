package com.braravio.smartweather.presentation.settings;

import G1.U_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import di.SettingsFragment_GeneratedInjector;

import n6.a_2;

import r6.g_2;

import u6.b_2;
import u6.c_2;
import u6.d_2;

abstract class Hilt_SettingsFragment extends Fragment implements b_2 {
  private ContextWrapper componentContext;

  private boolean disableGetContext;

  private volatile g_2 componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  protected g_2 createComponentManager() {
    return new g_2(this);
  }

  @Override
  public final Object j() {
    return getComponentManager().j();
  }

  public final g_2 getComponentManager() {
    // Double-checked locking: the volatile field plus the lock ensure only one component manager
    // is ever created, and other threads see it fully built.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  private void ensureComponentContext() {
    if (componentContext == null) {
      componentContext = g_2.b(super.R0(), this);
      disableGetContext = a_2.a(super.R0());
    }
  }

  @Override
  public Context R0() {
    // Returns null without building a wrapper when there is no base context, unless
    // disableGetContext was set by an earlier ensureComponentContext call.
    if (super.R0() == null && !disableGetContext) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public LayoutInflater c2(Bundle savedInstanceState) {
    LayoutInflater inflater = super.c2(savedInstanceState);
    // Clones the inflater around the context from g_2.c, so views inflated by this fragment use
    // that context instead of the plain one.
    return inflater.cloneInContext(g_2.c(inflater, this));
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    ContextWrapper wrappedActivity = this.componentContext;
    // A component context built on an earlier attach must match this activity. A fragment
    // re-attached to a different activity fails this check.
    c_2.d(wrappedActivity == null
        || g_2.d(wrappedActivity) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    inject();
  }

  @Override
  public U_2.c_2 A() {
    return q6.a_2.b(this, super.A());
  }

  protected void inject() {
    // Both onAttach overloads call inject(), so the flag makes injection happen at most once per
    // instance.
    if (!injected) {
      injected = true;
      ((SettingsFragment_GeneratedInjector) j()).inject((SettingsFragment) d_2.a(this));
    }
  }
}
