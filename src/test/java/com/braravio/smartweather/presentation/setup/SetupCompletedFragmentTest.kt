/*
 * Opens the final setup page and presses its two buttons in turn, reading each launched intent
 * from the activity's shadow. The help button must open the instruction URL string in a viewer.
 * The done button must start MainActivity with the task cleared and finish the setup activity.
 */
package com.braravio.smartweather.presentation.setup

import android.content.Intent
import android.view.View
import com.braravio.smartweather.R
import com.braravio.smartweather.presentation.home.MainActivity
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SetupCompletedFragmentTest {

    @Test
    fun instructionsOpenTheHelpPageAndDoneOpensHomeAlone() {
        val host = openSetupPage(R.id.doneFragment)
        val activity = host.requireActivity()
        val page = host.requireView()

        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS)
        page.findViewById<View>(R.id.secondaryButton2).performClick()
        // nextStartedActivity removes the intent it returns, so the later call sees only the
        // intent launched by the done button.
        val help = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, help.action)
        assertEquals(activity.getString(R.string.setup_instruction_url), help.dataString)

        page.findViewById<View>(R.id.primaryButton).performClick()
        val home = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, home.component?.className)
        // Masks one bit: a non-zero result means FLAG_ACTIVITY_CLEAR_TASK is set, whatever other
        // flags are set.
        assertTrue(home.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(activity.isFinishing)
    }
}
