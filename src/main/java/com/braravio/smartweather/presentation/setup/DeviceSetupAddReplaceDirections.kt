/*
 * Builds the navigation actions that leave the add-or-replace device setup screen: one to the
 * replace list and one to the hub power step. Each private data class pairs a fixed action id with
 * arguments packed into a Bundle under snake_case keys, which the destination must read back with
 * the same names and types. Callers only receive NavDirections from the factory, so the concrete
 * classes stay hidden, while data class equality still compares all fields.
 */
package com.braravio.smartweather.presentation.setup

import android.os.Bundle
import androidx.navigation.NavDirections
import com.braravio.smartweather.R

class DeviceSetupAddReplaceDirections private constructor() {
    private data class DeviceSetupReplaceListAction(
        val locationId: Int = 0,
        val hubSerial: String = "",
        val forSettings: Boolean = false,
    ) : NavDirections {
        override val actionId: Int
        get() = R.id.action_deviceSetupAddReplaceFragment_to_deviceSetupReplaceListFragment

        /**
         * Builds a new Bundle on every read, so changes a destination makes to it never reach this
         * action.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("location_id", this.locationId)
                result.putString("hub_serial", this.hubSerial)
                result.putBoolean("for_settings", this.forSettings)
                return result
            }

        override fun toString(): String =
            "ActionDeviceSetupAddReplaceFragmentToDeviceSetupReplaceListFragment(locationId=" + locationId +
                ", hubSerial=" + hubSerial + ", forSettings=" + forSettings + ")"
    }

    /**
     * Carries the three shared fields plus the details of the device being replaced.
     */
    private data class HubSetupPowerAction(
        val locationId: Int = 0,
        val hubSerial: String = "",
        val forSettings: Boolean = false,
        val forReplaceDevice: Boolean = false,
        val deviceToReplaceId: Int = 0,
        val deviceToReplaceSerial: String = "",
    ) : NavDirections {
        override val actionId: Int
        get() = R.id.action_deviceSetupAddReplaceFragment_to_hubSetupPowerFragment

        /**
         * The first three keys match the replace-list action, so both destinations read location,
         * hub and settings values under the same names.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("location_id", this.locationId)
                result.putString("hub_serial", this.hubSerial)
                result.putBoolean("for_settings", this.forSettings)
                result.putBoolean("for_replace_device", this.forReplaceDevice)
                result.putInt("device_to_replace_id", this.deviceToReplaceId)
                result.putString("device_to_replace_serial", this.deviceToReplaceSerial)
                return result
            }

        override fun toString(): String =
            "ActionDeviceSetupAddReplaceFragmentToHubSetupPowerFragment(locationId=" + locationId +
                ", hubSerial=" + hubSerial + ", forSettings=" + forSettings +
                ", forReplaceDevice=" + forReplaceDevice + ", deviceToReplaceId=" + deviceToReplaceId +
                ", deviceToReplaceSerial=" + deviceToReplaceSerial + ")"
    }

    companion object Factory {
        /**
         * All three arguments must be given here, unlike hubSetupPowerAction.
         */
        public fun replaceListAction(
            locationId: Int,
            hubSerial: String,
            forSettings: Boolean,
        ): NavDirections = DeviceSetupReplaceListAction(locationId, hubSerial, forSettings)

        /**
         * Every argument has a default, so a caller can name only what it needs. For example,
         * hubSetupPowerAction(hubSerial = s) sends location_id 0, for_replace_device false,
         * device_to_replace_id 0 and an empty device_to_replace_serial.
         */
        public fun hubSetupPowerAction(
            locationId: Int = 0,
            hubSerial: String = "",
            forSettings: Boolean = false,
            forReplaceDevice: Boolean = false,
            deviceToReplaceId: Int = 0,
            deviceToReplaceSerial: String = "",
        ): NavDirections = HubSetupPowerAction(locationId, hubSerial, forSettings, forReplaceDevice,
        deviceToReplaceId, deviceToReplaceSerial)
    }
}
