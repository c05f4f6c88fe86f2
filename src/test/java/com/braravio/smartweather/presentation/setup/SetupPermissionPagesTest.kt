/*
 * Walks the permission pages with GPS turned on. Each step taps continue, checks which permissions
 * the page asked for, grants them, and feeds the result back by hand, because Robolectric delivers
 * no answer to a permission request. The location grant leads to the group page. The Bluetooth
 * grant makes the page ask for Bluetooth to be enabled; a RESULT_OK answer to that request leads
 * to the hub search.
 */
package com.braravio.smartweather.presentation.setup

import android.Manifest
import android.app.Activity
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.view.View
import androidx.core.os.bundleOf
import com.braravio.smartweather.R
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The location and Bluetooth permission pages, granted in turn, lead on to the hub search. */
@RunWith(RobolectricTestRunner::class)
class SetupPermissionPagesTest {

    @Test
    fun locationThenBluetoothGrantedGoOnToTheHubSearch() {
        val app = RuntimeEnvironment.getApplication() as Application
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
            .setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // for_main false is passed to the location page as its start argument.
        val host = openSetupPage(R.id.locationSetupFragment, bundleOf("for_main" to false))
        val activity = host.requireActivity()

        fun tapContinue() {
            // Moves the clock 700 ms before the tap, then drains what the tap posted.
            ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS)
            host.childFragmentManager.primaryNavigationFragment!!.requireView()
                .findViewById<View>(R.id.primaryButton).performClick()
            ShadowLooper.idleMainLooper()
        }

        // Grants on the application shadow first, so that any permission check the page runs while
        // handling the result already sees the permissions as granted. Only then does it call
        // onRequestPermissionsResult, with every entry granted and the given request code.
        fun grantLastRequest(code: Int) {
            val asked = shadowOf(activity).lastRequestedPermission.requestedPermissions
            shadowOf(app).grantPermissions(*asked)
            host.childFragmentManager.primaryNavigationFragment!!
                .onRequestPermissionsResult(code, asked, IntArray(asked.size) { PackageManager.PERMISSION_GRANTED })
            ShadowLooper.idleMainLooper()
        }

        tapContinue()
        // Only fine location is requested here.
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION),
            shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        // Background location is granted straight on the shadow and never goes through a request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        // 10 is the code passed back for the location request, and 11 the one for Bluetooth.
        grantLastRequest(10)
        assertEquals(R.id.applyToGroupFragment, host.navController.currentDestination?.id)

        tapContinue()
        assertEquals(listOf(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN),
            shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        grantLastRequest(11)
        // The Bluetooth page must start the system enable-Bluetooth request for a result;
        // nextStartedActivityForResult returns that request.
        val enable = shadowOf(activity).nextStartedActivityForResult
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.intent.action)
        // Answers that request with RESULT_OK, the same as the user accepting the dialog.
        shadowOf(activity).receiveResult(enable.intent, Activity.RESULT_OK, null)
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)

        assertEquals(R.id.myHubDevicesListFragment, host.navController.currentDestination?.id)
    }
}
