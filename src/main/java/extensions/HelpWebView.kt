package extensions

import android.app.Activity
import android.app.Dialog
import android.webkit.WebView
import android.webkit.WebViewClient
import com.braravio.smartweather.R

/**
 * Shows the weather station support page in a full-screen dialog over the activity; Back closes
 * it. Does nothing without an activity.
 */
fun Activity?.fullScreenHelpWebViewMessage() {
    val activity = this ?: return
    val webView = WebView(activity).apply {
        settings.javaScriptEnabled = true
        webViewClient = WebViewClient()
        loadUrl(activity.getString(R.string.url_support_weather_station))
    }
    Dialog(activity, android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen).apply {
        setContentView(webView)
        show()
    }
}
