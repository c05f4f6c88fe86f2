/*
 * Robolectric tests of the hub search page, each opened alone through openSetupPage. One runs the
 * main looper's clock past a 20-second search with no hub and expects the not-found page with a
 * fail count of 1. The other has a FakeHub advertise, checks that its serial fills the only list
 * row, taps it and waits in real time through idleUntil for the location form, which receives the
 * serial.
 */
package com.braravio.smartweather.presentation.setup

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ble.FakeHub
import app.network.StubServer
import com.braravio.smartweather.R
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class HubSetupListFragmentTest {

    @Test
    fun noHubWithinTwentySecondsOpensTheNotFoundPage() {
        val host = openSetupPage(R.id.myHubDevicesListFragment)
        // 19 s is just under the 20-second limit, so the search page must still be current.
        ShadowLooper.idleMainLooper(19, TimeUnit.SECONDS)
        assertEquals(R.id.myHubDevicesListFragment, host.navController.currentDestination?.id)
        // Two more seconds bring the clock to 21 s, past the limit.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)

        assertEquals(R.id.hubSetupNotFoundFragment, host.navController.currentDestination?.id)
        assertEquals(1, host.navController.currentBackStackEntry?.arguments?.getInt("fail_count"))
    }

    @Test
    fun theHubFoundIsListedAndAnUnlockedOneGoesOnToItsLocation() {
        StubServer.ensureRunning()
        val hub = FakeHub(RuntimeEnvironment.getApplication(), "HB-00012401")
        val host = openSetupPage(R.id.myHubDevicesListFragment)
        hub.advertise()

        val list = host.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The list is measured and laid out by hand at 1080 by 1920 so that its adapter binds
        // rows; findViewHolderForAdapterPosition returns null for a row that was never laid out.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        assertEquals(1, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("HB-00012401", row.findViewById<TextView>(R.id.textView4).text.toString())

        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS)
        row.performClick()
        // The stand-in server answers device_locked_status: not locked.
        idleUntil { host.navController.currentDestination?.id == R.id.locationFormFragment }
        assertEquals(R.id.locationFormFragment, host.navController.currentDestination?.id)
        assertEquals("HB-00012401", host.navController.currentBackStackEntry?.arguments?.getString("hub_serial"))
    }
}
