/*
 * Contract a component implements to inject fields into HubSetupLocationFragment.
 */
package com.braravio.smartweather.presentation.setup;

public interface HubSetupLocationFragmentInjector {
  void inject(HubSetupLocationFragment hubSetupLocationFragment);
}
