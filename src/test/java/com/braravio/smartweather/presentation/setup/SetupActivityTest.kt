/*
 * Starts SetupActivity as a launch would, with the state extra set to 5, and inspects its
 * NavHostFragment. The first test checks the start page and its title, then taps the primary
 * button and expects the account form. That form's accountActions must be filled from the app's
 * components. The second test presses back on the first page.
 */
package com.braravio.smartweather.presentation.setup

import android.content.Intent
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.braravio.smartweather.R
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The wizard under the app's own application and components: the welcome page, then a new account. */
@RunWith(RobolectricTestRunner::class)
class SetupActivityTest {

    @Test
    fun theWelcomePageLeadsANewUserToTheAccountForm() {
        val intent = Intent(RuntimeEnvironment.getApplication(), SetupActivity::class.java).putExtra("state", 5)
        // setup() drives the activity through create, start and resume, so the nav host has its
        // graph and view when the test reads them.
        val activity = Robolectric.buildActivity(SetupActivity::class.java, intent).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragment_nav_host_fragment) as NavHostFragment
        assertEquals(R.id.allStationsFragment, host.navController.currentDestination?.id)
        assertEquals(activity.getString(R.string.manage_stations), activity.title.toString())

        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS)
        host.requireView().findViewById<View>(R.id.primaryButton).performClick()
        // Called without a duration, this runs only work that is due now, which is enough for the
        // navigation the tap posted.
        ShadowLooper.idleMainLooper()

        assertEquals(R.id.accountSetupCreateAccountFragment, host.navController.currentDestination?.id)
        // The account page got its sign-up helper from the app's components.
        val page = host.childFragmentManager.primaryNavigationFragment as AccountSetupCreateAccountFragment
        // A non-null helper shows that injection reached the fragment that the navigation created.
        org.junit.Assert.assertNotNull(page.accountActions)
    }

    @Test
    fun backOnTheFirstPageClosesTheWizard() {
        val intent = Intent(RuntimeEnvironment.getApplication(), SetupActivity::class.java).putExtra("state", 5)
        val activity = Robolectric.buildActivity(SetupActivity::class.java, intent).setup().get()
        // With nothing on the back stack, back has no page to return to, so the activity itself
        // finishes.
        activity.onBackPressed()
        org.junit.Assert.assertTrue(activity.isFinishing)
    }
}
