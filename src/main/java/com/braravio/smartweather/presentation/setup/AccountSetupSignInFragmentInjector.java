/*
 * Contract a component implements to inject fields into AccountSetupSignInFragment.
 */
package com.braravio.smartweather.presentation.setup;

public interface AccountSetupSignInFragmentInjector {
  void inject(AccountSetupSignInFragment accountSetupSignInFragment);
}
