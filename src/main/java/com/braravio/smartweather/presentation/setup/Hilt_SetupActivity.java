package com.braravio.smartweather.presentation.setup;

import android.content.Context;
import android.os.Bundle;

/**
 * Base class for the setup activity. Injection runs from a listener that the constructor
 * registers, not from onCreate.
 */
public abstract class Hilt_SetupActivity extends e5.c_2 implements u6.b_2 {
  /**
   * This is volatile so the unlocked check in getActivityComponentManager sees only a fully built
   * manager.
   */
  private volatile r6.a_2 activityComponentManager;

  private final Object componentManagerLock = new Object();

  private r6.h_2 activityComponentHolder;

  /**
   * This keeps injection to once, even if the context listener fires more than once.
   */
  private boolean injected = false;

  Hilt_SetupActivity() {
    super();
    registerContextListener();
  }

  private void registerContextListener() {
    d0(new e.b_2() {
      @Override
      public void a(Context context) {
        injectSetupActivity();
      }
    });
  }

  private void injectIfNeeded() {
    // The holder is kept only when the application implements u6.b_2. Otherwise it stays null and
    // onDestroy skips it.
    if (getApplication() instanceof u6.b_2) {
      activityComponentHolder = getActivityComponentManager().b();
      if (activityComponentHolder.b()) {
        activityComponentHolder.c(B());
      }
    }
  }

  @Override
  public G1.U_2.c_2 getDefaultViewModelProviderFactory() {
    return q6.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  public final r6.a_2 getActivityComponentManager() {
    if (activityComponentManager == null) {
      synchronized (componentManagerLock) {
        if (activityComponentManager == null) {
          activityComponentManager = createActivityComponentManager();
        }
      }
    }
    return activityComponentManager;
  }

  protected r6.a_2 createActivityComponentManager() {
    return new r6.a_2(this);
  }

  protected void injectSetupActivity() {
    if (!injected) {
      // The flag is set first, so a reentrant call does not inject twice.
      injected = true;
      // The cast requires j() to return an object implementing SetupActivityInjector.
      SetupActivityInjector _injector_ = ((SetupActivityInjector) j());
      _injector_.inject((SetupActivity) u6.d_2.a(this));
    }
  }

  @Override
  public final Object j() {
    return getActivityComponentManager().j();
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
    // implement u6.b_2.
    if (activityComponentHolder != null){
      activityComponentHolder.a();
    }
  }
}
