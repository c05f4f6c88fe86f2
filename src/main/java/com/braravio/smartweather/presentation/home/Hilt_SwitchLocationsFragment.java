package com.braravio.smartweather.presentation.home;

import G1.U_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import u6.b_2;
import u6.d_2;

public abstract class Hilt_SwitchLocationsFragment extends ToolbarFragment implements b_2 {
  private volatile r6.g_2 componentManager;

  private final Object componentManagerLock = new Object();

  private ContextWrapper contextWrapper;

  private boolean hasHiltContext;

  /**
   * Prevents a second injection when both onAttach overloads run.
   */
  private boolean injected = false;

  Hilt_SwitchLocationsFragment(int contentLayoutId) {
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
      // Set before the call so that re-entry during the callback is a no-op.
      injected = true;
      ((SwitchLocationsCallback) j()).onLocationSwitched((SwitchLocationsFragment) d_2.a(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // Rejects a later attach to a different activity once a wrapper has been created.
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
    // Returns null while detached unless hasHiltContext is set; the wrapper is created lazily
    // otherwise.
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
    // The volatile field plus the locked re-check ensure a single manager, visible fully built to
    // every thread.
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
