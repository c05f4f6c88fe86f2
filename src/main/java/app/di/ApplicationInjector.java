package app.di;

import androidx.hilt.work.HiltWorkerFactory;

import com.braravio.smartweather.application.BaseApplication;

/**
 * Members injector of BaseApplication: writes its injected workerFactory field.
 */
public final class ApplicationInjector {
   private ApplicationInjector() {
   }

   public static void inject(BaseApplication application, HiltWorkerFactory workerFactory) {
      application.workerFactory = workerFactory;
   }
}
