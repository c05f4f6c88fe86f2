/*
 * Contract a component implements to inject fields into HubSetupListFragment.
 */
package com.braravio.smartweather.presentation.setup;

public interface HubSetupListInjector {
  void inject(HubSetupListFragment hubSetupListFragment);
}
