/*
 * Shows a page in a WebView with JavaScript enabled, taking the URL and toolbar title from its
 * arguments. The page starts loading in onCreateView and the title is applied in onViewCreated;
 * newInstance packs both strings under the keys those methods read.
 */
package com.braravio.smartweather.presentation.common

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import app.binding.WebContentBinding
import com.braravio.smartweather.R
import com.braravio.smartweather.presentation.home.ToolbarFragment

class GenericWebViewFragment : ToolbarFragment(R.layout.web_content) {

    private var binding: WebContentBinding? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = WebContentBinding.inflate(inflater, container, false)

        val webView: WebView = binding!!.webView
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.webViewClient = WebViewClient()
        webView.settings.javaScriptEnabled = true

        // Missing arguments or a missing key both yield an empty string, so loadUrl always
        // receives a non-null value.
        val url = arguments?.getString("url", "") ?: ""
        webView.loadUrl(url)

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = arguments?.getString("title", "") ?: ""
        setTitle(title)
    }

    companion object {
        fun newInstance(url: String, title: String): GenericWebViewFragment {
            val bundle = Bundle().apply {
                putString("url", url)
                putString("title", title)

            }
            return GenericWebViewFragment().apply {
                arguments = bundle
            }
        }
    }
}
