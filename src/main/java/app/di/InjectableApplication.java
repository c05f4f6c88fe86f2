/*
 * Application base class that lazily builds the root component from a context module wrapping
 * itself, and injects itself once at the start of onCreate.
 */
package app.di;

import android.app.Application;

import com.braravio.smartweather.application.BaseApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InjectableApplication extends Application implements GeneratedComponentManagerHolder {
   /**
    * The supplier runs only when the component is first requested; the manager then keeps that
    * component.
    */
   private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
      @Override
      public Object get() {
         // The ApplicationContextModule wraps this application and serves as the holder that build() requires.
         return DaggerAppComponent.builder().appModule(new ApplicationContextModule(InjectableApplication.this)).build();
      }
   });
   private boolean injected = false;

   public final ApplicationComponentManager componentManager() {
      return this.componentManager;
   }

   // Injects the application only once, before the first onCreate work.
   protected void injectIfNeeded() {
      if (!this.injected) {
         this.injected = true;
         ((BaseApplicationGeneratedInjector) this.generatedComponent()).injectBaseApplication((BaseApplication) UnsafeCasts.unsafeCast(this));
      }
   }

   @Override
   public final Object generatedComponent() {
      // Returns the manager's component, building it on the first call.
      return this.componentManager().generatedComponent();
   }

   @Override
   public void onCreate() {
      // Injection runs before super.onCreate(), so injected fields are set before the superclass's
      // onCreate work.
      this.injectIfNeeded();
      super.onCreate();
   }
}
