/*
 * Contract a component implements to inject fields into DeviceSetupReplaceListFragment.
 */
package com.braravio.smartweather.presentation.setup;

public interface DeviceSetupReplaceListInjector {
  void inject(DeviceSetupReplaceListFragment deviceSetupReplaceListFragment);
}
