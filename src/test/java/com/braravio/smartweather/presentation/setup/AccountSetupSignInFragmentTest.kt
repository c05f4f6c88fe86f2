/*
 * Checks sign-in against the stub server and the auth library. An account with one station is
 * seeded, and the user is created first so the credentials are valid. Blank fields must each show
 * their own alert. A real sign-in must then load the account's stations into StationManager and
 * open the location page for the home screen, which is awaited with idleUntil because the work
 * finishes asynchronously.
 */
package com.braravio.smartweather.presentation.setup

import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.network.StubServer
import app.station.manager.StationManager
import com.braravio.smartweather.R
import com.google.firebase.auth.FirebaseAuth
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AccountSetupSignInFragmentTest {

    @Test
    fun blankFieldsShowTheirAlertsAndSigningInLoadsTheAccountsStations() {
        StubServer.ensureRunning()
        // Location 1210 with one hub is what sign-in must load; the final assertion looks for this
        // id.
        StubServer.seed("""{"locations": [{"location_id": 1210, "name": "Pier",
            "devices": [{"device_id": 1211, "serial_number": "HB-00001210"}]}]}""")
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("bo@example.com", "secret7")
        val host = openSetupPage(R.id.accountSetupSignInFragment)
        val root = host.requireView()
        val email = root.findViewById<EditText>(R.id.editText)
        // The password EditText sits inside an included layout, so it is found through the
        // include's id.
        val password = root.findViewById<View>(R.id.input_field_include).findViewById<EditText>(R.id.editText3)

        fun submit(mail: String, pass: String): String? {
            email.setText(mail)
            password.setText(pass)
            // The button ignores taps within 600 ms of the last one.
            ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS)
            root.findViewById<View>(R.id.primaryButton).performClick()
            ShadowLooper.idleMainLooper()
            val dialog = ShadowDialog.getLatestDialog() ?: return null
            val title = dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text?.toString()
            dialog.dismiss()
            return title
        }

        // A single space counts as a blank email, so it gets the same alert as an empty one.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.add_email_address), submit(" ", "secret7"))
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.add_password), submit("bo@example.com", ""))

        // Clearing the latest dialog keeps an earlier alert from being mistaken for one raised by
        // the successful sign-in.
        ShadowDialog.reset()
        submit("bo@example.com", "secret7")
        // No location permission is held: the account has stations, so the location page opens for the home screen.
        idleUntil { host.navController.currentDestination?.id == R.id.locationSetupFragment }
        assertEquals(R.id.locationSetupFragment, host.navController.currentDestination?.id)
        // The location page is opened with for_main set to true.
        assertEquals(true, host.navController.currentBackStackEntry?.arguments?.getBoolean("for_main"))
        // Stations fetched at sign-in are stored locally, so the seeded location must appear
        // there.
        assertTrue(StationManager.getInstance(RuntimeEnvironment.getApplication()).locations.any { it.locationId == 1210 })
    }
}
