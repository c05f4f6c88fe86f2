package com.braravio.smartweather.presentation.setup

import android.view.View
import android.widget.EditText
import com.braravio.smartweather.R
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = AccountTestApplication::class)
class AccountSetupForgotFragmentTest {

    @Test
    fun aMalformedEmailMarksTheFieldAndAGoodOneSendsTheResetAndGoesBack() {
        val host = openSetupPage(R.id.accountSetupSignInFragment)
        host.navController.navigate(R.id.accountSetupForgotFragment)
        ShadowLooper.idleMainLooper()
        val root = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        val email = root.findViewById<EditText>(R.id.editText2)

        email.setText("not-an-email")
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS)
        root.findViewById<View>(R.id.primaryButton).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.enter_valid_email), email.error?.toString())

        email.setText("bo@example.com")
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS)
        root.findViewById<View>(R.id.primaryButton).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.accountSetupSignInFragment, host.navController.currentDestination?.id)
    }
}
