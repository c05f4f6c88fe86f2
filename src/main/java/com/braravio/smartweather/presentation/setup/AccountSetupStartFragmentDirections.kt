/*
 * Builds the navigation directions for leaving the account setup start screen. Four of the factory
 * methods return an action id with no arguments. The learn-more action carries a string resource
 * id, which is written under "urlReference" into a new Bundle each time arguments is read. Callers
 * only ever get NavDirections, because the class and its data class are private.
 */
package com.braravio.smartweather.presentation.setup

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import android.os.Bundle
import com.braravio.smartweather.R

class AccountSetupStartFragmentDirections private constructor() {
  private data class ActionAccountSetupStartFragmentToLearnMoreWebViewFragment(
    val urlReference: Int = R.string.url_gdpr_info
  ) : NavDirections {
    override val actionId: Int = R.id.action_accountSetupStartFragment_to_learnMoreWebViewFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putInt("urlReference", this.urlReference)
      return result
    }
  }

  companion object {
    fun toNewUser(): NavDirections =
        ActionOnlyNavDirections(R.id.action_accountSetupStartFragment_to_createAccountFragment)

    fun toSignIn(): NavDirections =
        ActionOnlyNavDirections(R.id.action_accountSetupStartFragment_to_signInFragment)

    fun getFirstAction(): NavDirections = ActionOnlyNavDirections(R.id.action_accountSetupStartFragment_to_hubSetupBluetoothFragment)

    fun getSecondAction(): NavDirections = ActionOnlyNavDirections(R.id.action_accountSetupStartFragment_to_hubSetupInstallFragment)

    /**
     * The default points the web view at the GDPR info string resource, and a caller may pass any
     * other string resource id instead.
     */
    fun createLearnMoreWebViewAction(urlReference: Int = R.string.url_gdpr_info): NavDirections =
        ActionAccountSetupStartFragmentToLearnMoreWebViewFragment(urlReference)
  }
}
