/*
 * Static helper that sets the create-account fragment's accountActions field to the given
 * AccountAuthHelper.
 */
package com.braravio.smartweather.presentation.setup;

public final class AccountSetupCreateAccountFragmentInjection {
  public static void injectAccountActions(AccountSetupCreateAccountFragment fragment,
      AccountAuthHelper accountActions) {
    fragment.accountActions = accountActions;
  }
}
