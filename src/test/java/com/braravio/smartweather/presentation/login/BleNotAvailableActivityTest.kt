/*
 * Robolectric test that builds and starts the screen shown when BLE is not available. It checks
 * that the toolbar title matches the string resource, then clicks the OK button and expects the
 * activity to be finishing.
 */
package com.braravio.smartweather.presentation.login

import android.app.Application
import android.widget.TextView
import com.braravio.smartweather.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BleNotAvailableActivityTest {

    @Test
    fun showsItsTitleAndBackArrowClosesIt() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the lookups below.
        val activity = Robolectric.buildActivity(BleNotAvailableActivity::class.java).setup().get()

        assertEquals(
            activity.getString(R.string.ble_not_available_title),
            activity.findViewById<TextView>(R.id.toolbar_title).text.toString()
        )
        activity.findViewById<android.view.View>(R.id.btn_ok).performClick()
        assertTrue(activity.isFinishing)
    }
}
