/*
 * Runs the location and naming pages end to end against StubServer and the FakeMaps renderer. The
 * map camera is placed before the page opens, and the action button carries its centre to the name
 * page. The name page is prefilled from the seeded location; the test renames it and saves. The
 * test then waits for the paired-device page and checks the new station in three places: the
 * navigation arguments, the local StationManager, and the server's own record read back over HTTP.
 */
package com.braravio.smartweather.presentation.setup

import android.view.View
import android.widget.EditText
import androidx.core.os.bundleOf
import app.map.FakeMaps
import app.network.RestHost
import app.network.StubServer
import app.station.manager.StationManager
import com.braravio.smartweather.R
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import java.net.URL
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class HubSetupLocationFragmentTest {

    @Test
    fun theMapCentreIsNamedAndSavedAsTheHubsNewStation() {
        StubServer.ensureRunning()
        // Seeds one location near the camera's point; the name page later shows its name as the
        // default.
        StubServer.seed("""{"locations": [{"location_id": 12500, "name": "Ridge Farm", "latitude": 45.12,
            "longitude": -122.77}]}""")
        // The page's map is the renderer stand-in's, its camera left here by the user.
        FakeMaps.install()
        // Zoom 20 with seven decimal places, so the test can see how precisely the centre is
        // passed on.
        FakeMaps.camera = CameraPosition.fromLatLngZoom(LatLng(45.1234567, -122.7654321), 20f)
        val host = openSetupPage(R.id.locationFormFragment, bundleOf("hub_serial" to "HB-00012501"))

        // The clock moves 700 ms before each button tap, as in the other page tests here.
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS)
        // primaryNavigationFragment of the host's child manager is the page currently shown, so
        // the button is looked up in that page's view and not in the host's.
        host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<View>(R.id.actionButton).performClick()
        idleUntil { host.navController.currentDestination?.id == R.id.hubSetupNameFragment }
        assertEquals(R.id.hubSetupNameFragment, host.navController.currentDestination?.id)
        val args = host.navController.currentBackStackEntry!!.arguments!!
        // The latitude travels as a Float: 45.1234567 and the literal 45.123457f round to the same
        // float, because floats near 45 are spaced about 4e-6 apart. The longitude is not checked.
        assertEquals(45.123457f, args.getFloat("lat"))
        assertEquals("HB-00012501", args.getString("hub_serial"))

        // The name page starts from the name the server gives (its nearest place), and the user changes it.
        val namePage = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        val name = namePage.findViewById<EditText>(R.id.editText2)
        assertEquals("Ridge Farm", name.text.toString())
        // Overwrites the prefilled name, so the later checks prove that the typed name was saved
        // rather than the server's default.
        name.setText("Ridge 12501")
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS)
        namePage.findViewById<View>(R.id.primaryButton).performClick()
        idleUntil { host.navController.currentDestination?.id == R.id.pairedDeviceFragment }

        assertEquals(R.id.pairedDeviceFragment, host.navController.currentDestination?.id)
        // The new station's id comes only from the paired-device page's arguments. The next checks
        // look it up both locally and on the server.
        val locationId = host.navController.currentBackStackEntry!!.arguments!!.getInt("location_id")
        val manager = StationManager.getInstance(RuntimeEnvironment.getApplication())
        assertEquals("Ridge 12501", manager.getLocation(locationId).name)
        // The hub must be one of the devices filed under the new location, matched by serial.
        assertTrue(manager.getDeviceIdsAtLocation(locationId).any { manager.getSerialById(it) == "HB-00012501" })
        val held = URL(RestHost.BASE_URL + "locations/" + locationId).readText()
        // The body is the failure message so a mismatch prints what the server holds. Only
        // "45.123" is matched, so the check does not depend on how many decimals the server keeps.
        assertTrue(held, held.contains("Ridge 12501") && held.contains("45.123"))
    }
}
