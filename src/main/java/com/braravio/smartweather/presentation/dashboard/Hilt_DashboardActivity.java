package com.braravio.smartweather.presentation.dashboard;

import G1.U_2;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.h_2;

public abstract class Hilt_DashboardActivity extends h_2 implements u6.b_2 {
   /**
    * Volatile so the double-checked locking in getComponentManager publishes a fully built
    * manager.
    */
   private volatile r6.a_2 componentManager;
   private r6.h_2 retainedComponentHolder;
   private final Object componentManagerLock = new Object();
   private boolean injected = false;

   /**
    * Registering in the constructor puts the listener in place before the first context callback.
    */
   Hilt_DashboardActivity() {
      this.registerContextListener();
   }

   private void registerContextListener() {
      this.d0(new e.b_2() {
         @Override
         public void a(Context context) {
            Hilt_DashboardActivity.this.inject();
         }
      });
   }

   /**
    * Nothing is retained when the application does not implement u6.b_2.
    */
   private void injectIfNeeded() {
      if (this.getApplication() instanceof u6.b_2) {
         this.retainedComponentHolder = this.getComponentManager().b();
         if (this.retainedComponentHolder.b()) {
            this.retainedComponentHolder.c(this.B());
         }
      }

   }

   @Override
   public U_2.c_2 A() {
      return q6.a_2.a(this, super.A());
   }

   @Override
   public final Object j() {
      return this.getComponentManager().j();
   }

   // Creates the component manager once, using double-checked locking.
   public final r6.a_2 getComponentManager() {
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
      // The holder is set only by injectIfNeeded, so it may still be null here.
      if (this.retainedComponentHolder != null) {
         this.retainedComponentHolder.a();
      }

   }

   protected r6.a_2 createComponentManager() {
      return new r6.a_2(this);
   }

   /**
    * The flag limits injection to one run even if the context listener fires again.
    */
   protected void inject() {
      if (!this.injected) {
         this.injected = true;
         DashboardComponent component = (DashboardComponent)this.j();
         component.inject((DashboardActivity)u6.d_2.a(this));
      }
   }
}
