/*
 * The application-wide Hilt component type, which joins the singleton graph to the entry points
 * that Hilt's managers and the broadcast receivers reach. The widget receiver's injectReceiver
 * call is overridden to forward to an abstract method for that widget, so a concrete subclass
 * writes that injection once.
 */
package app.di;

import com.braravio.smartweather.broadcast.NotificationServiceReceiver;
import com.braravio.smartweather.presentation.widgets.TempestGoogleAssistantWidgetMed;
import com.braravio.smartweather.presentation.widgets.WidgetReceiverInjector;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The application-wide (singleton) component built by DaggerAppComponent. Hilt's managers reach it
 * through the entry-point interfaces it implements.
 */
public abstract class AppComponent implements SingletonComponent, GeneratedComponent, BaseApplicationGeneratedInjector,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint, WidgetReceiverInjector,
      com.braravio.smartweather.broadcast.NotificationServiceReceiverInjector {

   /**
    * Target of the injectReceiver forwarder; the concrete component subclass implements it.
    */
   public abstract void injectTempestGoogleAssistantWidgetMed(TempestGoogleAssistantWidgetMed med);

   public abstract void injectNotificationServiceReceiver(NotificationServiceReceiver receiver);

   /**
    * Chosen by the TempestGoogleAssistantWidgetMed parameter type; without it the subclass would
    * have to implement injectReceiver directly.
    */
   @Override
   public void injectReceiver(TempestGoogleAssistantWidgetMed receiver) {
      this.injectTempestGoogleAssistantWidgetMed(receiver);
   }
}
