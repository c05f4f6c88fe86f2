package com.braravio.smartweather.presentation.setup

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

// Navigation actions without arguments
class SetupButtonStyles {
    companion object {
        /**
         * Each direction carries only an action id and no arguments, so that id must exist in the
         * navigation graph in use.
         */
        fun primaryButtonStyle(): NavDirections = ActionOnlyNavDirections(2131361908)

        fun secondaryButtonStyle(): NavDirections = ActionOnlyNavDirections(2131361909)
    }
}
