/*
 * Gives the setup flow two ready-made NavDirections. Each wraps a single action id with no
 * arguments, pointing to either the locations-permitted or the locations-required destination.
 */
package com.braravio.smartweather.presentation.setup

import com.braravio.smartweather.R
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

// Navigation actions without arguments
class SetupButtonStyles {
    companion object {
        fun primaryButtonStyle(): NavDirections = ActionOnlyNavDirections(R.id.action_to_locations_permitted)

        fun secondaryButtonStyle(): NavDirections = ActionOnlyNavDirections(R.id.action_to_locations_required)
    }
}
