/*
 * Contract a component implements to inject fields into AccountSetupCreateAccountFragment.
 */
package com.braravio.smartweather.presentation.setup;

public interface AccountSetupCreateAccountFragmentInjector {
  void inject(AccountSetupCreateAccountFragment accountSetupCreateAccountFragment);
}
