/*
 * Base activity that injects the setup screen's dependencies as soon as a context is available,
 * using a lazily created activity component manager. In onCreate it gets the saved-state holder
 * and gives it the view-model creation extras, then clears the holder in onDestroy. Injection runs
 * at most once per instance, and the view-model factory goes through Hilt's activity factory.
 */
package com.braravio.smartweather.presentation.setup;

import android.content.Context;
import android.os.Bundle;

public abstract class Hilt_SetupActivity extends androidx.appcompat.app.AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  /**
   * Created lazily under componentManagerLock. Volatile so the double-checked read outside the
   * lock sees a fully built manager.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager activityComponentManager;

  private final Object componentManagerLock = new Object();

  private dagger.hilt.android.internal.managers.SavedStateHandleHolder activityComponentHolder;

  private boolean injected = false;

  Hilt_SetupActivity() {
    super();
    // Registered in the constructor, so injection runs from the context-available callback during
    // super.onCreate. That is before injectIfNeeded and before subclass code that follows its own
    // super call.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectSetupActivity();
      }
    });
  }

  private void injectIfNeeded() {
    // The holder is kept only when the application implements dagger.hilt.internal.GeneratedComponentManager<Object>. Otherwise it stays null and
    // onDestroy skips it.
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
      activityComponentHolder = getActivityComponentManager().getSavedStateHandleHolder();
      // Extras are supplied only while the holder reports itself invalid. A holder that is already
      // valid keeps what it has.
      if (activityComponentHolder.isInvalid()) {
        activityComponentHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager getActivityComponentManager() {
    if (activityComponentManager == null) {
      synchronized (componentManagerLock) {
        if (activityComponentManager == null) {
          activityComponentManager = createActivityComponentManager();
        }
      }
    }
    return activityComponentManager;
  }

  protected dagger.hilt.android.internal.managers.ActivityComponentManager createActivityComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  protected void injectSetupActivity() {
    // The flag makes repeated context-available callbacks harmless. The cast relies on this
    // instance being a SetupActivity.
    if (!injected) {
      injected = true;
      SetupActivityInjector _injector_ = ((SetupActivityInjector) generatedComponent());
      _injector_.inject((SetupActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getActivityComponentManager().generatedComponent();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.injectIfNeeded();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // This is null whenever injectIfNeeded skipped the holder, because the application does not
    // implement GeneratedComponentManager.
    if (activityComponentHolder != null){
      activityComponentHolder.clear();
    }
  }
}
