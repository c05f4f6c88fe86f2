/*
 * Sends a "screen_view" analytics event carrying the screen name through Firebase Analytics, and
 * skips the event with a log line when no Context is available.
 */
package analytics

import android.content.Context
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import logging.Logger2

class ScreenViewLogger {
    companion object {
        @JvmStatic
        fun logScreenView(context: Context?, screenName: String) {
            if (context == null) {
                Logger2.info("Context was null, skipping screen view logging event.")
                return
            }

            Logger2.info("Logging screen view event for $screenName")
            FirebaseAnalytics.getInstance(context).logEvent(
                "screen_view",
                bundleOf(Pair("screen_name", screenName))
            )
        }
    }
}
