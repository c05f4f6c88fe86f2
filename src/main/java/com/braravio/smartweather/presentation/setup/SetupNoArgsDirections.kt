/*
 * Provides the single argument-free navigation action from the no-args setup screen to the tabs
 * setup screen.
 */
package com.braravio.smartweather.presentation.setup

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.braravio.smartweather.R

class SetupNoArgsDirections private constructor() {
    companion object Factory {
        public fun noArgsAction(): NavDirections =
                ActionOnlyNavDirections(R.id.action_setupNoArgsFragment_to_tabsSetupFragment)
    }
}
