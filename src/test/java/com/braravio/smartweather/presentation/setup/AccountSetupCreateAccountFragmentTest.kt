/*
 * Checks the create-account page's validation order and its success path. A local submit helper
 * fills the email and both password fields, waits past the button's tap guard, taps, and returns
 * the title of the latest alert, dismissing it. Three bad inputs each produce their own heading,
 * and valid input leaves a signed-in user with that email.
 */
package com.braravio.smartweather.presentation.setup

import android.widget.EditText
import com.braravio.smartweather.R
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AccountSetupCreateAccountFragmentTest {

    @Test
    fun eachBadInputShowsItsAlertAndGoodInputCreatesTheUser() {
        val host = openSetupPage(R.id.accountSetupCreateAccountFragment)
        val activity = host.requireActivity()

        val root = host.requireView()
        val email = root.findViewById<EditText>(R.id.editText)
        // Both password fields reuse the same included layout with an EditText id of editText3, so
        // each one is looked up inside its own include.
        val inputs = listOf(R.id.input_field_include1, R.id.input_field_include2)
            .map { root.findViewById<android.view.View>(it).findViewById<EditText>(R.id.editText3) }

        fun submit(mail: String, password: String, again: String): String? {
            email.setText(mail)
            inputs[0].setText(password)
            inputs[1].setText(again)
            // The button ignores taps within 600 ms of the last one.
            ShadowLooper.idleMainLooper(700, java.util.concurrent.TimeUnit.MILLISECONDS)
            root.findViewById<android.view.View>(R.id.primaryButton).performClick()
            ShadowLooper.idleMainLooper()
            // Returns null when no dialog has been shown; otherwise the title is read and the
            // dialog dismissed before the next call.
            val dialog = ShadowDialog.getLatestDialog() ?: return null
            val title = dialog.findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle)?.text?.toString()
            dialog.dismiss()
            return title
        }

        // Each call breaks exactly one rule: a malformed email, a five-character password, and
        // then passwords that differ in their last character.
        assertEquals(activity.getString(R.string.pws_error_invalid_email_heading), submit("not-an-email", "abc123", "abc123"))
        assertEquals(activity.getString(R.string.pws_error_invalid_password_heading), submit("ann@example.com", "abc12", "abc12"))
        assertEquals(activity.getString(R.string.pws_error_invalid_password_not_matching_heading), submit("ann@example.com", "abc123", "abc124"))

        // The final input is valid, so success is checked through the signed-in user rather than a
        // dialog title.
        submit("ann@example.com", "abc123", "abc123")
        assertEquals("ann@example.com", FirebaseAuth.getInstance().currentUser?.email)
    }
}
