package app.ble

import android.app.Application
import android.bluetooth.BluetoothProfile
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceManagerTest {

    @Test
    fun configureWifiWritesNetworkAndPasswordToTheHub() {
        val hub = FakeHub(RuntimeEnvironment.getApplication(), "HB-00012345")
        hub.connect()

        DeviceManager.configureWifi("HB-00012345", "Home", "secret1")
        hub.idle()

        assertArrayEquals(AuthResult.wifiCredentialsCommand("Home", "secret1"), hub.lastWritten())
    }

    @Test
    fun reconnectsTheHubWhenSeenAgainAfterTheLinkIsLost() {
        val hub = FakeHub(RuntimeEnvironment.getApplication(), "HB-00012345")
        hub.connect()
        val gatt = shadowOf(hub.device).bluetoothGatts.last()
        shadowOf(gatt).gattCallback.onConnectionStateChange(gatt, 8, BluetoothProfile.STATE_DISCONNECTED)
        hub.idle()

        DeviceManager.ScanListener(RuntimeEnvironment.getApplication()).onDevicesFound(listOf(hub.device))
        hub.idle()

        assertEquals(2, shadowOf(hub.device).bluetoothGatts.size)
    }
}
