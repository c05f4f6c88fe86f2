/*
 * Builds the navigation actions that leave the hub list screen. Each private data class pairs one
 * action id with the values it carries, and it packs them into a new Bundle every time arguments
 * is read. The companion functions are the only way to create these classes. actionToHubSetupNext
 * carries no arguments.
 */
package com.braravio.smartweather.presentation.setup

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.braravio.smartweather.R

class HubSetupListFragmentDirections private constructor() {
    /**
     * stationId is stored under the key "stationId" and is -1 when the caller passes none.
     */
    private data class ToHubSetupLockedAction(
        val stationId: Int = -1
    ) : NavDirections {
        override val actionId: Int = R.id.action_hubSetupListFragment_to_hubSetupLockedFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("stationId", this.stationId)
                return result
            }
    }

    /**
     * The key here is the snake_case "hub_serial", unlike "stationId" above; renaming either key
     * changes what the destination finds.
     */
    private data class ToHubSetupLocationAction(
        val hubSerial: String = ""
    ) : NavDirections {
        override val actionId: Int = R.id.action_hubSetupListFragment_to_hubSetupLocationFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("hub_serial", this.hubSerial)
                return result
            }
    }

    /**
     * fail_count defaults to 0 and ends up in the not-found screen's message.
     */
    private data class ToHubSetupNotFoundAction(
        val failCount: Int = 0
    ) : NavDirections {
        override val actionId: Int = R.id.action_hubSetupListFragment_to_hubSetupNotFoundFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("fail_count", this.failCount)
                return result
            }
    }

    companion object {
        fun actionToHubSetupLocked(stationId: Int = -1): NavDirections = ToHubSetupLockedAction(stationId)

        fun actionToHubSetupLocation(hubSerial: String): NavDirections = ToHubSetupLocationAction(hubSerial)

        fun actionToHubSetupNotFound(failCount: Int = 0): NavDirections = ToHubSetupNotFoundAction(failCount)

        fun actionToHubSetupNext(): NavDirections =
            ActionOnlyNavDirections(R.id.action_hubSetupListFragment_to_next)
    }
}
