package com.braravio.smartweather.presentation.setup

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.braravio.smartweather.R

class HubSetupBluetoothFragmentDirections private constructor() {
    companion object {
        /**
         * With Bluetooth on, setup goes on to the hub search.
         */
        fun actionHubSetupBluetoothFragmentToNextStep(): NavDirections =
            ActionOnlyNavDirections(R.id.action_hubSetupBluetoothFragment_to_nextStep)
    }
}
