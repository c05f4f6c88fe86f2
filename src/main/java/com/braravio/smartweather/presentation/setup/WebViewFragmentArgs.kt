/*
 * Carries the single argument for the web view screen, a string resource ID for the URL to load,
 * and rebuilds it from a Bundle. When the "urlReference" key is absent, it falls back to
 * R.string.wftab_carousel_url.
 */
package com.braravio.smartweather.presentation.setup

import android.os.Bundle
import androidx.navigation.NavArgs
import com.braravio.smartweather.R

data class WebViewFragmentArgs(
    val urlReference: Int = R.string.wftab_carousel_url
): NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebViewFragmentArgs {
            bundle.setClassLoader(WebViewFragmentArgs::class.java.classLoader)
            val __urlReference : Int
            // A stored 0 is kept as it is; only a missing key gets the default resource.
            if (bundle.containsKey("urlReference")) {
                __urlReference = bundle.getInt("urlReference")
            } else {
                __urlReference = R.string.wftab_carousel_url
            }
            return WebViewFragmentArgs(__urlReference)
        }
    }
}
