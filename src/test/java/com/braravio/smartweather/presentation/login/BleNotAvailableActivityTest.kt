package com.braravio.smartweather.presentation.login

import android.app.Application
import android.widget.TextView
import com.braravio.smartweather.R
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
    fun showsItsNoticeAndTheBackArrowClosesIt() {
        val activity = Robolectric.buildActivity(BleNotAvailableActivity::class.java).setup().get()

        val texts = mutableListOf<String>()
        fun collect(v: android.view.View) {
            if (v is TextView) texts += v.text.toString()
            if (v is android.view.ViewGroup) (0 until v.childCount).forEach { collect(v.getChildAt(it)) }
        }
        collect(activity.window.decorView)
        assertTrue(activity.getString(R.string.ble_not_available_message) in texts)
        activity.findViewById<android.view.View>(R.id.ble_back_arrow).performClick()
        assertTrue(activity.isFinishing)
    }
}
