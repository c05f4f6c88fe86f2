package com.braravio.smartweather.presentation.setup

import P1.w_2
import android.os.Bundle
import com.braravio.smartweather.R

class AccountSetupStartFragmentDirections private constructor() {
  private data class ActionAccountSetupStartFragmentToLearnMoreWebViewFragment(
    val urlReference: Int = R.string.url_gdpr_info
  ) : w_2 {
    override fun b(): Int = R.id.action_accountSetupStartFragment_to_learnMoreWebViewFragment

    override fun a(): Bundle {
      val result = Bundle()
      result.putInt("urlReference", this.urlReference)
      return result
    }
  }

  companion object {
    /**
     * These two actions carry no arguments, so a plain action id is enough.
     */
    fun getFirstAction(): w_2 = P1.a_2(R.id.action_accountSetupStartFragment_to_hubSetupBluetoothFragment)

    fun getSecondAction(): w_2 = P1.a_2(R.id.action_accountSetupStartFragment_to_hubSetupInstallFragment)

    /**
     * Takes a string resource id; the default opens the GDPR info page, and any other id opens
     * another page.
     */
    fun createLearnMoreWebViewAction(urlReference: Int = R.string.url_gdpr_info): w_2 =
        ActionAccountSetupStartFragmentToLearnMoreWebViewFragment(urlReference)
  }
}
