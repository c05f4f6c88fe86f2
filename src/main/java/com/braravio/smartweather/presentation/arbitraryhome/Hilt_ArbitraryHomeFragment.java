package com.braravio.smartweather.presentation.arbitraryhome;

import G1.U_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.braravio.smartweather.presentation.home.ToolbarFragment;

import injection.FragmentInjector;

import n6.a_2;

import r6.g_2;

import u6.b_2;
import u6.c_2;
import u6.d_2;

public abstract class Hilt_ArbitraryHomeFragment extends ToolbarFragment implements b_2 {
   /**
    * Volatile so a thread that skips the lock in getComponentManager still sees a fully built
    * manager.
    */
   private volatile g_2 componentManager;
   private ContextWrapper componentContext;
   private boolean disableGetContextFix;
   private final Object componentManagerLock = new Object();
   private boolean injected = false;

   Hilt_ArbitraryHomeFragment(int layoutId) {
      super(layoutId);
   }

   /**
    * Builds the wrapped context once. Later calls reuse it even if the context from super changes.
    */
   private void ensureContext() {
      if (this.componentContext == null) {
         this.componentContext = g_2.b(super.R0(), this);
         this.disableGetContextFix = a_2.a(super.R0());
      }
   }

   @Override
   public U_2.c_2 A() {
      return q6.a_2.b(this, super.A());
   }

   protected g_2 createComponentManager() {
      return new g_2(this);
   }

   /**
    * The flag limits injection to one run, since both attach overrides call this.
    */
   protected void inject() {
      if (!this.injected) {
         this.injected = true;
         ((FragmentInjector)this.j()).inject((ArbitraryHomeFragment)d_2.a(this));
      }
   }

   @Override
   public void P1(Activity activity) {
      super.P1(activity);
      boolean sameContext;
      // A second attach is allowed only with the activity the existing wrapper was built around.
      if (this.componentContext == null || g_2.d(this.componentContext) == activity) {
         sameContext = true;
      } else {
         sameContext = false;
      }

      c_2.d(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.ensureContext();
      this.inject();
   }

   @Override
   public void Q1(Context context) {
      super.Q1(context);
      this.ensureContext();
      this.inject();
   }

   @Override
   public Context R0() {
      // With no base context and the flag false, this returns null instead of building a wrapper.
      if (super.R0() == null && !this.disableGetContextFix) {
         return null;
      } else {
         this.ensureContext();
         return this.componentContext;
      }
   }

   @Override
   public LayoutInflater c2(Bundle savedInstanceState) {
      LayoutInflater inflater = super.c2(savedInstanceState);
      // Clones the inflater instead of changing the one returned by super.
      return inflater.cloneInContext(g_2.c(inflater, this));
   }

   @Override
   public final Object j() {
      return this.getComponentManager().j();
   }

   // Creates the component manager once, using double-checked locking.
   public final g_2 getComponentManager() {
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
