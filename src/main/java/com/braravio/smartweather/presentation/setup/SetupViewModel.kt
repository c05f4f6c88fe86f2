/*
 * Keeps the hub and its hardware, both null until assigned, in a ViewModel so they survive
 * configuration changes.
 */
package com.braravio.smartweather.presentation.setup

import androidx.lifecycle.ViewModel
import com.braravio.weatherstationsdk.sdk.model.device.Hardware
import model.Device2

class SetupViewModel : ViewModel() {
    var hub: Device2? = null
    var hardware: Hardware? = null
}
