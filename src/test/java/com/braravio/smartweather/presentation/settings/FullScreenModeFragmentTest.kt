package com.braravio.smartweather.presentation.settings

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.braravio.smartweather.R
import com.braravio.smartweather.presentation.dashboard.DashboardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The dashboard button opens the dashboard on a screen 600 dp or wider and refuses on a phone. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FullScreenModeFragmentTest {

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
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp")
    fun aTabletOpensTheDashboard() {
        val activity = showFragment()
        activity.findViewById<android.view.View>(R.id.bottom_section).performClick()

        assertEquals(DashboardActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
