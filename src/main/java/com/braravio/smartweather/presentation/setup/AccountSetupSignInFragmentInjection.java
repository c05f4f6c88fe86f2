/*
 * Static helper that assigns the given AccountAuthHelper to the sign-in fragment's accountActions
 * field.
 */
package com.braravio.smartweather.presentation.setup;

public final class AccountSetupSignInFragmentInjection {
  public static void injectAccountActions(AccountSetupSignInFragment fragment,
      AccountAuthHelper accountActions) {
    fragment.accountActions = accountActions;
  }
}
