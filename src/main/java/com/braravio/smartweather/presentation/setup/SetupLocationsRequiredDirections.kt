/*
 * Builds the two actions that leave the locations-required screen. One goes to the no-args setup
 * screen with no arguments; the other goes to hub Bluetooth setup and carries the for_main flag.
 */
package com.braravio.smartweather.presentation.setup

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.braravio.smartweather.R

class SetupLocationsRequiredDirections private constructor() {
    private data class HubSetupBluetoothAction(
        val forMain: Boolean = false,
    ) : NavDirections {
        override val actionId: Int
        get() =
                R.id.action_setupLocationsRequiredFragment_to_hubSetupBluetoothFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Uses the same for_main key that SetupLocationsRequiredArgs reads.
                result.putBoolean("for_main", this.forMain)
                return result
            }

        override fun toString(): String =
            "ActionSetupLocationsRequiredFragmentToHubSetupBluetoothFragment(forMain=" + forMain + ")"
    }

    companion object Factory {
        /**
         * ActionOnlyNavDirections supplies an empty arguments Bundle, so the destination sees only
         * its defaults.
         */
        public fun noArgsAction(): NavDirections =
                ActionOnlyNavDirections(R.id.action_setupLocationsRequiredFragment_to_setupNoArgsFragment)

        public fun hubSetupBluetoothAction(forMain: Boolean): NavDirections =
                HubSetupBluetoothAction(forMain)
    }
}
