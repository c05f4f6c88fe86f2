/*
 * Tests the paired-device page, driven by a FakeHub connected under a hub serial and a nav host
 * opened with setup arguments. The hub's device-info notifications fill the page's list. Tapping a
 * row after its 5 s guard either adds the sensor to the station or, in replace mode, asks for
 * confirmation. The first test then follows the added page on to naming. The second confirms a
 * replacement, checks that the app restarts exactly once, and reads the stub server's record of
 * the replace request.
 */
package com.braravio.smartweather.presentation.setup

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.ble.FakeHub
import app.network.StubServer
import app.network.RestHost
import app.station.manager.StationManager
import com.braravio.smartweather.presentation.splash.SplashActivity
import java.net.URL
import model.StationInfo
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.braravio.smartweather.R
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class DeviceSetupConfirmFragmentTest {

    @Test
    fun aSensorTheHubReportsIsListedAndAddedToTheStation() {
        StubServer.ensureRunning()
        // The hub serial in the seed matches the FakeHub below and the hub_serial argument, and
        // location 1230 matches the saved station.
        StubServer.seed("""{"locations": [{"location_id": 1230, "name": "Barn",
            "devices": [{"device_id": 1231, "serial_number": "HB-00012301"}]}]}""")
        val hub = FakeHub(RuntimeEnvironment.getApplication(), "HB-00012301")
        hub.connect()
        StationManager.getInstance(RuntimeEnvironment.getApplication())
            .saveLocation(StationInfo().apply { locationId = 1230; name = "Barn" })
        val host = openSetupPage(
            R.id.pairedDeviceFragment,
            bundleOf("location_id" to 1230, "hub_serial" to "HB-00012301")
        )

        // Device info (type 26): the sensor's serial in 12 bytes, firmware, signal, noise, type, version 1.000.
        hub.notifyData(26, *"ST-00012302 ".map { it.code }.toIntArray(), 171, 0, 0, 2, 0xE8, 0x03)

        // The single device-info notification above must give exactly one row.
        val list = host.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // measure(0, 0) passes UNSPECIFIED specs, and layout then gives the list real bounds so
        // row 0 gets a view holder.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        assertEquals(1, list.adapter!!.itemCount)
        // A row takes a tap 5 s after the last one.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        // This would throw if layout had not created a holder for position 0.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        // Waits until the add completes and navigation reaches the added page, because the add
        // finishes asynchronously.
        idleUntil { host.navController.currentDestination?.id == R.id.deviceSetupAddedFragment }
        assertEquals(R.id.deviceSetupAddedFragment, host.navController.currentDestination?.id)
        val manager = StationManager.getInstance(RuntimeEnvironment.getApplication())
        // Looks through the device ids now saved at 1230 for one whose serial is the sensor's.
        assertTrue(manager.getDeviceIdsAtLocation(1230).any { manager.getSerialById(it) == "ST-00012302" })

        // The added page names the device and its station, then goes on to the hub's Wi-Fi.
        val added = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        assertEquals("Your ST-00012302 has been added to Barn.", added.findViewById<TextView>(R.id.textView).text.toString())
        // Advances 700 ms before tapping the added page's primary button, as the other setup tests
        // do for their buttons.
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS)
        added.findViewById<View>(R.id.primaryButton).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.deviceNamingFragment, host.navController.currentDestination?.id)
        // The naming page receives the hub serial, so it refers to the hub this setup began with.
        assertEquals("HB-00012301", host.navController.currentBackStackEntry?.arguments?.getString("hub_serial"))
    }

    @Test
    fun aReplacementTheUserConfirmsIsSentToTheServerAndTheAppStartsAgain() {
        // No seed is given; the server only has to be running to answer the replace request.
        StubServer.ensureRunning()
        val hub = FakeHub(RuntimeEnvironment.getApplication(), "HB-00012601")
        hub.connect()
        // Replace mode passes the serial and id of the sensor being replaced, which the page uses
        // to filter candidates.
        val host = openSetupPage(
            R.id.pairedDeviceFragment,
            bundleOf("location_id" to 1260, "hub_serial" to "HB-00012601", "for_replace_device" to true,
                "device_to_replace_id" to 1262, "device_to_replace_serial" to "ST-00012602")
        )
        // The hub hears the new Tempest and an Air; only the Tempest can replace a Tempest.
        hub.notifyData(26, *"AR-00012604 ".map { it.code }.toIntArray(), 171, 0, 0, 1, 0xE8, 0x03)
        // Each serial is 12 characters including the trailing space, sent as character codes. The
        // last two bytes, 0xE8 and 0x03, read low byte first, give 1000, which is version 1.000.
        // The type byte is 1 for the AR serial and 2 for the ST serial.
        hub.notifyData(26, *"ST-00012603 ".map { it.code }.toIntArray(), 171, 0, 0, 2, 0xE8, 0x03)

        val list = host.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        // Two devices were heard but only the ST one is listed, so the AR device cannot be a
        // replacement.
        assertEquals(1, list.adapter!!.itemCount)
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        // Tapping the row in replace mode opens a confirm dialog instead of adding the sensor at
        // once.
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The server answers; the success dialog's button restarts the app.
        idleUntil { ShadowDialog.getLatestDialog() !== confirm }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        // nextStartedActivity removes the intent it returns, so the call after the next comment
        // sees only later starts.
        val next = shadowOf(host.requireActivity()).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, next.component?.className)
        // The app starts again once, not once for the button and again for the dismissal.
        assertEquals(null, shadowOf(host.requireActivity()).nextStartedActivity)
        // The stub server's record of the replace call must name the new sensor's serial, and the
        // record itself is used as the failure message.
        val held = URL(RestHost.BASE_URL + "device_operations/replace").readText()
        assertTrue(held, held.contains("ST-00012603"))
    }
}
