/*
 * Robolectric test that adds the full screen mode fragment to a bare AppCompatActivity on a
 * phone-sized configuration. It taps the bottom section and expects a dialog with the tablets-only
 * message, with no activity started.
 */
package com.braravio.smartweather.presentation.settings

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.braravio.smartweather.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** On a phone the dashboard button refuses (DashboardActivityTest opens it on a tablet). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FullScreenModeFragmentTest {

    /**
     * Sets an AppCompat theme before setup creates the activity, then adds the fragment with
     * commitNow so its views can be looked up at once.
     */
    private fun showFragment(): AppCompatActivity {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, FullScreenModeFragment()).commitNow()
        return activity
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aPhoneGetsTheTabletsOnlyMessage() {
        val activity = showFragment()
        activity.findViewById<android.view.View>(R.id.bottom_section).performClick()

        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)
        assertEquals("This mode is only available for tablets.", message.text.toString())
        // nextStartedActivity is null when no intent was started from the activity.
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
