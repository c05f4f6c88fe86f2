/*
 * Tests the Wi-Fi pages on a plain Application and a bare AppCompatActivity, so none of the app's
 * own components are set up. A NavHostFragment is added by hand and given the setup graph with a
 * chosen start page and the hub serial. A connected FakeHub stands for the hub: the test pushes
 * its scan notifications, reads the bytes the app writes, and calls hub.idle() to let the exchange
 * run. One test picks a network and enters a password. The other cancels the page and lets a scan
 * time out.
 */
package com.braravio.smartweather.presentation.setup

import android.app.Application
import android.widget.EditText
import android.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.ble.FakeHub
import com.braravio.smartweather.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WifiSetupListFragmentTest {

    @Test
    fun listsTheHubsNetworksAndSendsTheChosenOneWithItsPassword() {
        val hub = FakeHub(RuntimeEnvironment.getApplication(), "HB-00012345")
        hub.connect()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Sets the app theme on the bare activity before the nav host is added, so the pages
        // inflate under AppTheme.
        activity.setTheme(R.style.AppTheme)
        val host = NavHostFragment()
        // commitNow adds the host at once, so its navController is ready for the graph on the next
        // lines.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val graph = host.navController.navInflater.inflate(R.navigation.nav_graph)
        graph.setStartDestination(R.id.wifiSetupListFragment)
        host.navController.setGraph(graph, bundleOf("hub_serial" to "HB-00012345"))
        // Lets the page's first exchange with the hub run before any notification is sent.
        hub.idle()

        // The hub reports two networks (signal -80 and -60), then the end of its scan.
        hub.notifyWifi(2, 0xFF, 0xB0, 6, 'G'.code, 'a'.code, 'r'.code, 'd'.code, 'e'.code, 'n'.code)
        hub.notifyWifi(2, 0xFF, 0xC4, 4, 'H'.code, 'o'.code, 'm'.code, 'e'.code)
        // The list is read only after this end-of-scan notification.
        hub.notifyWifi(4)

        val list = host.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        // Both reported networks become rows.
        assertEquals(2, list.adapter!!.itemCount)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        // "Home" was reported second but is expected in the first row, so the list order is not
        // the order of arrival.
        assertEquals("Home", first.findViewById<android.widget.TextView>(R.id.label).text.toString())

        first.performClick()
        hub.idle()
        // The password dialog is the platform AlertDialog, not the AppCompat one, so the cast
        // names android.app.AlertDialog.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.dialog_edit_text_field)!!.setText("secret1")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        hub.idle()

        // Byte.toInt is signed; every expected value here is a character code or small count below
        // 128, so the comparison is not affected by sign.
        assertEquals(
            listOf(3, 4) + "Home".map { it.code } + listOf(7) + "secret1".map { it.code },
            hub.lastWritten()!!.map { it.toInt() }
        )
    }

    @Test
    fun cancelAndAScanTimeoutGoBackToTheWifiStartPage() {
        // A separate serial, so this test's FakeHub is distinct from the one in the first test.
        val hub = FakeHub(RuntimeEnvironment.getApplication(), "HB-00012346")
        hub.connect()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val graph = host.navController.navInflater.inflate(R.navigation.nav_graph)
        graph.setStartDestination(R.id.deviceNamingFragment)
        host.navController.setGraph(graph, bundleOf("hub_serial" to "HB-00012346"))
        hub.idle()
        host.requireView().findViewById<android.view.View>(R.id.primaryButton).performClick()
        hub.idle()
        // The primary button on the start page opens the network list.
        assertEquals(R.id.wifiSetupListFragment, host.navController.currentDestination!!.id)

        // secondaryButton2 is the cancel button; it must return to the start page.
        host.requireView().findViewById<android.view.View>(R.id.secondaryButton2).performClick()
        hub.idle()
        assertEquals(R.id.deviceNamingFragment, host.navController.currentDestination!!.id)

        // A scan without answer for 20 s goes back to the start page, which keeps the hub serial.
        host.requireView().findViewById<android.view.View>(R.id.primaryButton).performClick()
        // No hub.idle() and no notifications this time, so the scan gets no answer; 21 s is one
        // second past the 20-second limit.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(21, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(R.id.deviceNamingFragment, host.navController.currentDestination!!.id)
        assertEquals("HB-00012346", host.navController.currentBackStackEntry!!.arguments!!.getString("hub_serial"))
    }
}
