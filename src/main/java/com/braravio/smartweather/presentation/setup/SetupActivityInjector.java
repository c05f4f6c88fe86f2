/*
 * Contract a component implements to inject fields into SetupActivity.
 */
package com.braravio.smartweather.presentation.setup;

public interface SetupActivityInjector {
  void inject(SetupActivity setupActivity);
}
