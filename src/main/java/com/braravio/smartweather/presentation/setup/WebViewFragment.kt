/*
 * Shows a web page whose address comes from a string resource id passed in the navigation
 * arguments. A plain WebViewClient keeps link navigation inside this WebView instead of handing it
 * to another app, and JavaScript is turned on before the page loads.
 */
package com.braravio.smartweather.presentation.setup

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import app.binding.WebViewBinding

class WebViewFragment : Fragment() {

    //region PROPERTIES
    private var binding: WebViewBinding? = null

    private val navArgs: WebViewFragmentArgs by navArgs()
    //endregion

    //region LIFECYCLE
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = WebViewBinding.inflate(inflater, container, false)
        binding?.let { binding ->
            binding.webView.webViewClient = WebViewClient()
            binding.webView.settings.javaScriptEnabled = true
            // urlReference is a resource id, not an address, and getString resolves it; an id with
            // no string behind it throws Resources.NotFoundException.
            binding.webView.loadUrl(getString(navArgs.urlReference))
        }

        return binding?.root
    }
    //endregion
}
