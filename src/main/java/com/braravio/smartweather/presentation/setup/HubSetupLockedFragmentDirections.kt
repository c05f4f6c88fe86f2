/*
 * Builds the one route from the locked-hub screen to its web view, carrying a string resource id
 * under "urlReference".
 */
package com.braravio.smartweather.presentation.setup

import android.os.Bundle
import androidx.navigation.NavDirections
import com.braravio.smartweather.R

class HubSetupLockedFragmentDirections {
    private data class ToHubLockedWebViewAction(
        private val urlReference: Int = R.string.url_reference_locked
    ) : NavDirections {
        override val actionId: Int = R.id.action_hub_setup_locked_fragment_to_hub_locked_web_view_fragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("urlReference", this.urlReference)
                return result
            }
    }

    companion object {
        /**
         * Called with no argument, it sends R.string.url_reference_locked. The Bundle is rebuilt
         * on every read of arguments.
         */
        fun toHubLockedWebView(urlReference: Int = R.string.url_reference_locked): NavDirections = ToHubLockedWebViewAction(urlReference)
    }
}
