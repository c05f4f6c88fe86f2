/*
 * Supplies one argument-free navigation action that the setup screens use to leave for the default
 * destination.
 */
package com.braravio.smartweather.presentation.setup

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.braravio.smartweather.R

class SetupNavigationActions {
    companion object {
        fun defaultAction(): NavDirections = ActionOnlyNavDirections(R.id.action_setup_to_default_fragment)
    }
}
