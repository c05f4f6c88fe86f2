/*
 * Injects DashboardActivity through an ActivityComponentManager that is created lazily. The
 * constructor registers a context-available listener, so injection runs once the activity has a
 * context. In onCreate, when the application implements GeneratedComponentManager, it takes the
 * manager's SavedStateHandleHolder and gives it creation extras if the holder is invalid.
 * onDestroy clears that holder. generatedComponent, inject and the holder lookup all go through
 * the one manager.
 */
package com.braravio.smartweather.presentation.dashboard;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;


import android.content.Context;
import android.os.Bundle;


public abstract class Hilt_DashboardActivity extends ComponentActivity implements GeneratedComponentManager<Object> {
   private volatile ActivityComponentManager componentManager;
   private SavedStateHandleHolder retainedComponentHolder;
   private final Object componentManagerLock = new Object();
   private boolean injected = false;

   Hilt_DashboardActivity() {
      // Registering in the constructor puts the listener in place before the activity's creation
      // makes a context available.
      this.registerContextListener();
   }

   private void registerContextListener() {
      this.addOnContextAvailableListener(new OnContextAvailableListener() {
         @Override
         public void onContextAvailable(Context context) {
            Hilt_DashboardActivity.this.inject();
         }
      });
   }

   /**
    * Nothing is retained when the application does not implement GeneratedComponentManager.
    */
   private void injectIfNeeded() {
      if (this.getApplication() instanceof GeneratedComponentManager) {
         this.retainedComponentHolder = this.getComponentManager().getSavedStateHandleHolder();
         // Extras are supplied only when the holder reports itself invalid. A valid holder is left
         // as it is.
         if (this.retainedComponentHolder.isInvalid()) {
            this.retainedComponentHolder.setExtras(getDefaultViewModelCreationExtras());
         }
      }

   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public final Object generatedComponent() {
      return this.getComponentManager().generatedComponent();
   }

   // Creates the component manager once, using double-checked locking.
   public final ActivityComponentManager getComponentManager() {
      if (this.componentManager == null) {
         synchronized (this.componentManagerLock) {
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }

      return this.componentManager;
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.injectIfNeeded();
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      // The holder is null when onCreate skipped the lookup because the application was not a
      // GeneratedComponentManager, so clearing it is guarded.
      if (this.retainedComponentHolder != null) {
         this.retainedComponentHolder.clear();
      }

   }

   protected ActivityComponentManager createComponentManager() {
      return new ActivityComponentManager(this);
   }

   protected void inject() {
      // The flag stops a second injection if the listener fires again. It is set before the call,
      // so a failed inject is not retried.
      if (!this.injected) {
         this.injected = true;
         // The cast throws ClassCastException if the component does not implement
         // DashboardComponent.
         DashboardComponent component = (DashboardComponent)this.generatedComponent();
         component.inject((DashboardActivity)UnsafeCasts.unsafeCast(this));
      }
   }
}
