/*
 * Injects dependencies into ArbitraryHomeFragment through a FragmentComponentManager that is
 * created lazily and then shared. Whichever onAttach overload runs, it builds a wrapped context
 * the first time and injects the first time. After that, getContext and the layout inflater hand
 * out context wrappers built around this fragment, so lookups made through them reach the
 * fragment's component. The onAttach check rejects a second attach to a different activity,
 * because the stored wrapper would still point at the first one.
 */
package com.braravio.smartweather.presentation.arbitraryhome;

import androidx.lifecycle.ViewModelProvider;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.braravio.smartweather.presentation.home.ToolbarFragment;

import injection.FragmentInjector;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ArbitraryHomeFragment extends ToolbarFragment implements GeneratedComponentManager<Object> {
   private volatile FragmentComponentManager componentManager;
   private ContextWrapper componentContext;
   private boolean disableGetContextFix;
   private final Object componentManagerLock = new Object();
   private boolean injected = false;

   Hilt_ArbitraryHomeFragment(int layoutId) {
      super(layoutId);
   }

   private void ensureContext() {
      // Runs only while componentContext is null, so the wrapper and the fix flag are read once
      // for each instance, and later attaches reuse both.
      if (this.componentContext == null) {
         this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Wraps the default factory so that ViewModels the Hilt library provides can be created for
      // this fragment.
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   protected FragmentComponentManager createComponentManager() {
      return new FragmentComponentManager(this);
   }

   protected void inject() {
      // The flag makes repeated attaches inject only once. It is set before the call, so an inject
      // that fails is not retried.
      if (!this.injected) {
         this.injected = true;
         ((FragmentInjector)this.generatedComponent()).inject((ArbitraryHomeFragment)UnsafeCasts.unsafeCast(this));
      }
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      boolean sameContext;
      // Passes on the first attach, when there is no wrapper yet, or when the wrapper's activity
      // is this same activity. Otherwise the state check below throws.
      if (this.componentContext == null || FragmentComponentManager.findActivity(this.componentContext) == activity) {
         sameContext = true;
      } else {
         sameContext = false;
      }

      Preconditions.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.ensureContext();
      this.inject();
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      this.ensureContext();
      this.inject();
   }

   @Override
   public Context getContext() {
      // Before attach, super.getContext() is null, and this returns null unless the fix is
      // disabled. With the fix disabled, it goes on to ensureContext and the stored wrapper.
      if (super.getContext() == null && !this.disableGetContextFix) {
         return null;
      } else {
         this.ensureContext();
         return this.componentContext;
      }
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // Cloning with a wrapper around this fragment lets views inflated here resolve injection
      // through it.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }

   @Override
   public final Object generatedComponent() {
      return this.getComponentManager().generatedComponent();
   }

   // Creates the component manager once, using double-checked locking.
   public final FragmentComponentManager getComponentManager() {
      if (this.componentManager == null) {
         synchronized (this.componentManagerLock) {
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }

      return this.componentManager;
   }
}
