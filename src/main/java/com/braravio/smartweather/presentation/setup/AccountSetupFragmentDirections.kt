/*
 * Builds navigation requests out of the account-creation screen. Each companion factory returns a
 * NavDirections that pairs a fixed action id with an argument Bundle, which the navigation
 * controller passes on. Routes that carry data use private data classes whose arguments getter
 * writes a fresh Bundle on each read. Routes without data use ActionOnlyNavDirections. The private
 * constructor leaves the companion factories as the only way in.
 */
package com.braravio.smartweather.presentation.setup

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.braravio.smartweather.R

class AccountSetupFragmentDirections private constructor() {
    /**
     * Sends the boolean under the "for_main" key. Because this is a data class, two instances with
     * the same flag compare equal.
     */
    private data class ToHubSetupBluetoothAction(
        private val forMain: Boolean = false
    ) : NavDirections {
        override val actionId: Int = R.id.action_account_setup_CreateAccountFragment_to_hubSetupBluetoothFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("for_main", this.forMain)
                return result
            }
    }

    /**
     * Carries a string resource id under "urlReference", so the Bundle holds the Int id and not
     * the string it names.
     */
    private data class ToPolicyWebViewAction(
        private val urlReference: Int = R.string.url_reference_privacy
    ) : NavDirections {
        override val actionId: Int = R.id.action_account_setup_CreateAccountFragment_to_policyWebViewFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("urlReference", this.urlReference)
                return result
            }
    }

    private data class ToSetupLocationsRequiredAction(
        private val forMain: Boolean = false
    ) : NavDirections {
        override val actionId: Int = R.id.action_account_setup_CreateAccountFragment_to_setup_locations_required_fragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("for_main", this.forMain)
                return result
            }
    }

    private data class ToTermsWebViewAction(
        private val urlReference: Int = R.string.url_reference_terms
    ) : NavDirections {
        override val actionId: Int = R.id.action_account_setup_CreateAccountFragment_to_termsWebViewFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("urlReference", this.urlReference)
                return result
            }
    }

    companion object {
        fun toSignIn(): NavDirections = ActionOnlyNavDirections(
            R.id.action_account_setup_CreateAccountFragment_to_signInFragment
        )

        /**
         * Uses a different action id from toHubSetupBluetooth and sends an empty argument Bundle.
         * The destination therefore sees no "for_main" key at all, rather than false.
         */
        fun toHubSetupBluetoothDefault(): NavDirections = ActionOnlyNavDirections(
            R.id.action_account_setup_to_hub_setup_bluetooth
        )

        fun toHubSetupBluetooth(forMain: Boolean = false): NavDirections = ToHubSetupBluetoothAction(forMain)

        /**
         * Follows the same pattern as toHubSetupBluetoothDefault: it has its own action id and
         * sends no "for_main" key.
         */
        fun toSetupLocationsRequiredDefault(): NavDirections = ActionOnlyNavDirections(
            R.id.action_account_setup_to_setup_locations_required
        )

        fun toPolicyWebView(urlReference: Int = R.string.url_reference_privacy): NavDirections = ToPolicyWebViewAction(urlReference)

        fun toSetupLocationsRequired(forMain: Boolean = false): NavDirections = ToSetupLocationsRequiredAction(forMain)

        fun toTermsWebView(urlReference: Int = R.string.url_reference_terms): NavDirections = ToTermsWebViewAction(urlReference)
    }
}
