package com.braravio.smartweather.presentation.locationlist;

import G1.U_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braravio.smartweather.presentation.home.ToolbarFragment;

import injection.LocationListFragment_GeneratedInjector;

/**
 * Base for LocationListFragment's injection. j() delegates to a component manager that is created
 * lazily, once per fragment instance.
 */
public abstract class Hilt_LocationListFragment extends ToolbarFragment implements u6.b_2 {
  private ContextWrapper contextWrapper;

  private boolean disableGetContextFix;

  private volatile r6.g_2 componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_LocationListFragment(@LayoutRes int contentLayoutId) {
    super(contentLayoutId);
  }

  /**
   * The wrapper is built only once per instance. Later attaches reuse it, so disableGetContextFix
   * keeps the value read on the first attach.
   */
  private void initContext() {
    if (contextWrapper == null) {
      contextWrapper = r6.g_2.b(super.getContext(), this);
      disableGetContextFix = n6.a_2.a(super.getContext());
    }
  }

  @Override
  public U_2.c_2 getDefaultViewModelProviderFactory() {
    return q6.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Get the ComponentManager for this class. Subclasses should override this if they need a custom
   * ComponentManager.
   */
  protected r6.g_2 createComponentManager() {
    return new r6.g_2(this);
  }

  @Override
  public final Object j() {
    return componentManager().j();
  }

  @NonNull
  public final r6.g_2 componentManager() {
    // Double-checked locking. Because the field is volatile, readers can skip the lock once the
    // manager exists.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    // Both onAttach overloads call this. The flag limits field injection to one run per instance.
    if (!injected) {
      injected = true;
      ((LocationListFragment_GeneratedInjector) j()).injectLocationListFragment(u6.d_2.a(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // This holds on the first attach, when there is no wrapper yet, or on a re-attach to the same
    // activity the wrapper was built from.
    u6.c_2.d(contextWrapper == null || r6.g_2.d(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    inject();
  }

  @Nullable
  @Override
  public Context getContext() {
    // After detach, super.getContext() is null and this returns null. If disableGetContextFix was
    // set, the old wrapper is returned instead.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned with the wrapped context so that views inflated here get it rather
    // than the host's context.
    return inflater.cloneInContext(r6.g_2.c(inflater, this));
  }
}
