package com.braravio.smartweather.presentation.setup

import android.view.View
import android.widget.EditText
import androidx.core.os.bundleOf
import app.map.FakeMaps
import app.network.RestHost
import app.network.StubServer
import app.station.manager.StationManager
import com.braravio.smartweather.R
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import java.lang.reflect.Proxy
import java.net.URL
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = AccountTestApplication::class)
class HubSetupLocationFragmentTest {

    @Test
    fun theMapCentreIsNamedAndSavedAsTheHubsNewStation() {
        StubServer.ensureRunning()
        StubServer.seed("""{"locations": [{"location_id": 12500, "name": "Ridge Farm", "latitude": 45.12,
            "longitude": -122.77}]}""")
        val host = openSetupPage(R.id.locationFormFragment, bundleOf("hub_serial" to "HB-00012501"))
        val page = host.childFragmentManager.primaryNavigationFragment as HubSetupLocationFragment
        var cameraIdle: Any? = null
        page.onMapReady(mapCentredOn(45.1234567, -122.7654321) { cameraIdle = it })
        // The user stops panning.
        (cameraIdle as com.google.android.gms.maps.internal.zzp).zzb()

        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS)
        page.requireView().findViewById<View>(R.id.actionButton).performClick()
        idleUntil { host.navController.currentDestination?.id == R.id.hubSetupNameFragment }
        assertEquals(R.id.hubSetupNameFragment, host.navController.currentDestination?.id)
        val args = host.navController.currentBackStackEntry!!.arguments!!
        assertEquals(45.123457f, args.getFloat("lat"))
        assertEquals("HB-00012501", args.getString("hub_serial"))

        // The name page starts from the name the server gives (its nearest place), and the user changes it.
        val namePage = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        val name = namePage.findViewById<EditText>(R.id.editText2)
        assertEquals("Ridge Farm", name.text.toString())
        name.setText("Ridge 12501")
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS)
        namePage.findViewById<View>(R.id.primaryButton).performClick()
        idleUntil { host.navController.currentDestination?.id == R.id.pairedDeviceFragment }

        assertEquals(R.id.pairedDeviceFragment, host.navController.currentDestination?.id)
        val locationId = host.navController.currentBackStackEntry!!.arguments!!.getInt("location_id")
        val manager = StationManager.getInstance(RuntimeEnvironment.getApplication())
        assertEquals("Ridge 12501", manager.getLocation(locationId).name)
        assertTrue(manager.getDeviceIdsAtLocation(locationId).any { manager.getSerialById(it) == "HB-00012501" })
        val held = URL(RestHost.BASE_URL + "locations/" + locationId).readText()
        assertTrue(held, held.contains("Ridge 12501") && held.contains("45.123"))
    }

    /** A map whose camera rests on the given point; [onIdleListener] receives the camera-idle listener the page sets. */
    private fun mapCentredOn(lat: Double, lon: Double, onIdleListener: (Any) -> Unit): GoogleMap {
        FakeMaps.map()
        val recorder = FakeMaps.recorder(IGoogleMapDelegate::class.java)
        val delegate = Proxy.newProxyInstance(IGoogleMapDelegate::class.java.classLoader, arrayOf(IGoogleMapDelegate::class.java)) { _, method, args ->
            when (method.name) {
                "getCameraPosition" -> CameraPosition(LatLng(lat, lon), 20f, 0f, 0f)
                "setOnCameraIdleListener" -> onIdleListener(args!![0])
                else -> method.invoke(recorder, *(args ?: emptyArray()))
            }
        } as IGoogleMapDelegate
        return GoogleMap(delegate)
    }
}
