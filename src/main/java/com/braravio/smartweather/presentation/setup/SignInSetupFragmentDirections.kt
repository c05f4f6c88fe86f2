/*
 * Builds navigation requests out of the sign-in screen toward hub Bluetooth setup and toward
 * required-locations setup. Each route comes in two forms: one carries a "for_main" flag and one
 * has no arguments. The private constructor leaves the companion factories as the only entry
 * points.
 */
package com.braravio.smartweather.presentation.setup

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.braravio.smartweather.R

class AccountSetupSignInFragmentDirections private constructor() {
    private data class SignInToHubSetupBluetoothAction(
        private val forMain: Boolean = false
    ) : NavDirections {
        override val actionId: Int = R.id.action_account_setup_SignInFragment_to_hubSetupBluetoothFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("for_main", this.forMain)
                return result
            }
    }

    private data class SignInToSetupLocationsRequiredAction(
        private val forMain: Boolean = false
    ) : NavDirections {
        override val actionId: Int = R.id.action_account_setup_SignInFragment_to_setup_locations_required_fragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("for_main", this.forMain)
                return result
            }
    }

    companion object {
        /**
         * Uses its own action id and an empty Bundle, so no "for_main" key reaches the
         * destination.
         */
        fun toHubSetupBluetoothDefault(): NavDirections = ActionOnlyNavDirections(
            R.id.action_SignInFragment_to_hubSetupBluetoothFragment
        )

        /**
         * Unlike the AccountSetupFragmentDirections counterpart, forMain has no default here, so
         * callers must pass it.
         */
        fun toHubSetupBluetooth(forMain: Boolean): NavDirections = SignInToHubSetupBluetoothAction(forMain)

        fun toSetupLocationsRequiredDefault(): NavDirections = ActionOnlyNavDirections(
            R.id.action_SignInFragment_to_setupLocationsRequiredFragment
        )

        fun toSetupLocationsRequired(forMain: Boolean): NavDirections = SignInToSetupLocationsRequiredAction(forMain)
    }
}
