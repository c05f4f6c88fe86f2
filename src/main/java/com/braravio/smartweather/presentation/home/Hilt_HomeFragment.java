package com.braravio.smartweather.presentation.home;

import G1.U_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import u6.b_2;
import u6.d_2;

abstract class Hilt_HomeFragment extends ToolbarFragment implements b_2 {
  private volatile r6.g_2 componentManager;

  private final Object componentManagerLock = new Object();

  private ContextWrapper contextWrapper;

  private boolean hasHiltContext;

  /**
   * Guards injection so that it runs once across both onAttach overloads.
   */
  private boolean injected = false;

  Hilt_HomeFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public U_2.c_2 getDefaultViewModelProviderFactory() {
    return q6.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  private void initContextIfNeeded() {
    if (this.contextWrapper == null) {
      this.contextWrapper = r6.g_2.b(super.getContext(), this);
      this.hasHiltContext = n6.a_2.a(super.getContext());
    }
  }

  protected r6.g_2 createComponentManager() {
    return new r6.g_2(this);
  }

  protected void injectIfNeeded() {
    if (!injected) {
      // The flag is set first so that a re-entrant call does nothing.
      injected = true;
      ((HomeFragmentInjector) j()).injectHomeFragment((HomeFragment) d_2.a(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // After the first attach, the fragment may only reattach to the activity behind the existing
    // wrapper.
    u6.c_2.d(contextWrapper == null || r6.g_2.d(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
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
    // With no host context and no hasHiltContext, this returns null instead of building a wrapper.
    if (super.getContext() == null && !hasHiltContext) {
      return null;
    }
    initContextIfNeeded();
    return contextWrapper;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(r6.g_2.c(inflater, this));
  }

  @Override
  public final Object j() {
    return getComponentManager().j();
  }

  public final r6.g_2 getComponentManager() {
    // Double-checked locking on a volatile field. At most one manager is created, and other
    // threads see it fully built.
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
