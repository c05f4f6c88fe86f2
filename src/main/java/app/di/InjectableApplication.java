package app.di;

import com.braravio.smartweather.application.BaseApplication;

public abstract class InjectableApplication extends O1.b_2 implements u6.b_2 {
   private final r6.d_2 componentManager = new r6.d_2(new r6.f_2() {
      @Override
      public Object get() {
         // The s6.a_2 wraps this application and serves as the holder that build() requires.
         return DaggerAppComponent.builder().appModule(new s6.a_2(InjectableApplication.this)).build();
      }
   });
   private boolean injected = false;

   public final r6.d_2 b() {
      return this.componentManager;
   }

   // Injects the application only once, before the first onCreate work.
   protected void injectIfNeeded() {
      // The flag is set before injecting, so if injection throws, later calls will not retry.
      if (!this.injected) {
         this.injected = true;
         ((BaseApplicationGeneratedInjector) this.j()).injectBaseApplication((BaseApplication) u6.d_2.a(this));
      }
   }

   @Override
   public final Object j() {
      return this.b().j();
   }

   @Override
   public void onCreate() {
      // Calling this after super.onCreate() would leave members unset while the parent's onCreate
      // runs.
      this.injectIfNeeded();
      super.onCreate();
   }
}
