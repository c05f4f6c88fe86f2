/*
 * Connects one activity's Hilt component to the injector interfaces that the activities use. When
 * an interface names its method inject or injectActivity, an override below forwards the call to
 * an abstract method named for that screen. A concrete subclass therefore writes the member
 * injection once for each activity type, whichever interface the caller holds. The overloads
 * differ only in parameter type, so the static type of the argument decides which forwarder runs.
 */
package app.di;

import com.braravio.smartweather.presentation.dashboard.DashboardActivity;
import com.braravio.smartweather.presentation.dashboard.DashboardComponent;
import com.braravio.smartweather.presentation.home.MainActivity;
import com.braravio.smartweather.presentation.home.MainActivityInjector;
import com.braravio.smartweather.presentation.setup.SetupActivity;
import com.braravio.smartweather.presentation.setup.SetupActivityInjector;
import com.braravio.smartweather.presentation.shortcuts.ShortcutActivityInjector;
import com.braravio.smartweather.presentation.shortcuts.ShortcutForecastActivity;
import com.braravio.smartweather.presentation.status.StatusActivity;
import com.braravio.smartweather.presentation.status.StatusActivityInjector;
import com.braravio.smartweather.presentation.widgets.WidgetConfigurationActivity;
import com.braravio.smartweather.presentation.widgets.WidgetConfigurationInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The component of one activity. The activities' Hilt bases cast it to their injector types; the
 * methods below hand those calls to the inject methods DaggerAppComponent implements.
 */
public abstract class ActivityComponent implements dagger.hilt.android.components.ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      GeneratedComponent, MainActivityInjector, DashboardComponent, ShortcutActivityInjector, StatusActivityInjector,
      WidgetConfigurationInjector, SetupActivityInjector {

   /**
    * Target of the inject(DashboardActivity) override; the concrete subclass does the member
    * injection.
    */
   public abstract void injectDashboardActivity(DashboardActivity activity);

   public abstract void injectShortcutForecastActivity(ShortcutForecastActivity activity);

   public abstract void injectWidgetConfigurationActivity(WidgetConfigurationActivity activity);

   public abstract void injectStatusActivity(StatusActivity activity);

   public abstract void injectSetupActivity(SetupActivity activity);

   /**
    * Without this forwarder, a subclass would have to implement the interface's inject method
    * separately.
    */
   @Override
   public void inject(DashboardActivity activity) {
      this.injectDashboardActivity(activity);
   }

   /**
    * injectActivity is overloaded three times here, and the argument's static type picks which
    * abstract target runs.
    */
   @Override
   public void injectActivity(ShortcutForecastActivity activity) {
      this.injectShortcutForecastActivity(activity);
   }

   @Override
   public void injectActivity(StatusActivity activity) {
      this.injectStatusActivity(activity);
   }

   @Override
   public void injectActivity(WidgetConfigurationActivity activity) {
      this.injectWidgetConfigurationActivity(activity);
   }

   /**
    * Shares the name inject with the dashboard overload and differs from it only in parameter
    * type.
    */
   @Override
   public void inject(SetupActivity activity) {
      this.injectSetupActivity(activity);
   }
}
