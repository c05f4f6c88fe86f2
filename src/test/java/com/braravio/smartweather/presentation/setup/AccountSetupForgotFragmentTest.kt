/*
 * Checks the forgot-password page. The FirebaseAuth singleton is replaced by reflection with a
 * subclass that still calls the real method but records each email it is given. The page is
 * reached from sign-in, so going back can be checked. A malformed email must set the field's
 * error, and a good one must send exactly one reset and return to sign-in.
 */
package com.braravio.smartweather.presentation.setup

import android.view.View
import android.widget.EditText
import com.braravio.smartweather.R
import com.google.firebase.auth.FirebaseAuth
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AccountSetupForgotFragmentTest {

    @Test
    fun aMalformedEmailMarksTheFieldAndAGoodOneSendsTheResetAndGoesBack() {
        val resets = mutableListOf<String>()
        // The static field named instance is overwritten, so getInstance() returns this recording
        // subclass for the rest of the process.
        FirebaseAuth::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, object : FirebaseAuth() {
            override fun sendPasswordResetEmail(email: String) = super.sendPasswordResetEmail(email).also { resets += email }
        })
        val host = openSetupPage(R.id.accountSetupSignInFragment)
        // Navigating from sign-in puts sign-in on the back stack, which the final assertion
        // expects to return to.
        host.navController.navigate(R.id.accountSetupForgotFragment)
        ShadowLooper.idleMainLooper()
        // The nav host's primary navigation fragment is the page currently shown, that is, the
        // forgot page.
        val root = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        val email = root.findViewById<EditText>(R.id.editText2)

        email.setText("not-an-email")
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS)
        root.findViewById<View>(R.id.primaryButton).performClick()
        ShadowLooper.idleMainLooper()
        // A bad email is reported on the field itself, through EditText.setError, rather than in a
        // dialog.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.enter_valid_email), email.error?.toString())

        email.setText("bo@example.com")
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS)
        root.findViewById<View>(R.id.primaryButton).performClick()
        ShadowLooper.idleMainLooper()
        // The list holds only the good address, so the malformed one sent nothing.
        assertEquals(listOf("bo@example.com"), resets)
        assertEquals(R.id.accountSetupSignInFragment, host.navController.currentDestination?.id)
    }
}
