package app.di;

import com.braravio.smartweather.application.BaseApplication;

/**
 * Implemented by the application component; InjectableApplication casts its component to this type.
 */
public interface BaseApplicationGeneratedInjector {
   void injectBaseApplication(BaseApplication application);
}
