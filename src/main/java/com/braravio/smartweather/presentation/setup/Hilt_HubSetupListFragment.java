package com.braravio.smartweather.presentation.setup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import n6.a_2;

/**
 * Base class for the fragment. It wraps the host context and runs injection once, on the first
 * attach.
 */
public abstract class Hilt_HubSetupListFragment extends Fragment implements u6.b_2 {
  /**
   * This is volatile so getComponentManager's unlocked check sees only a fully built manager.
   */
  private volatile r6.g_2 componentManager;

  private final Object componentManagerLock = new Object();
  private boolean isGeneratedContext;
  private ContextWrapper componentContext;

  /**
   * Both onAttach overloads call injectFragment, so this flag ensures injection happens once per
   * instance.
   */
  private boolean injected = false;

  Hilt_HubSetupListFragment() {
    super();
  }

  /**
   * The wrapper is built once. Reattaching keeps it, so onAttach(Activity) verifies it wraps the
   * same activity.
   */
  private void initComponentContext() {
    if (componentContext == null) {
      componentContext = r6.g_2.b(super.getContext(), this);
      isGeneratedContext = a_2.a(super.getContext());
    }
  }

  @Override
  public G1.U_2.c_2 getDefaultViewModelProviderFactory() {
    return q6.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // This holds on the first attach, or when the existing wrapper belongs to this same activity.
    u6.c_2.d(componentContext == null
            || r6.g_2.d(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    // This follows super.onAttach, because super.getContext() is null before the fragment is
    // attached.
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
    return inflater.cloneInContext(r6.g_2.c(inflater, this));
  }

  @Override
  public final Object j() {
    return getComponentManager().j();
  }

  /**
   * Double-checked locking means one manager is created, and subsequent calls skip the lock.
   */
  public final r6.g_2 getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected r6.g_2 createComponentManager() {
    return new r6.g_2(this);
  }

  protected void injectFragment() {
    if (!injected) {
      // The flag is set first, so a reentrant call does not inject again.
      injected = true;
      // The cast requires j() to return an object implementing this injector.
      HubSetupListInjector _injector_ = ((HubSetupListInjector) j());
      _injector_.inject((HubSetupListFragment) u6.d_2.a(this));
    }
  }

  Hilt_HubSetupListFragment(int contentLayoutId) {
    super(contentLayoutId);
  }
}
