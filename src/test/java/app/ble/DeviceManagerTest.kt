/*
 * Tests DeviceManager's Bluetooth hub handling under Robolectric through FakeHub. It checks that
 * Wi-Fi setup and status requests write the expected command bytes to the hub, that a hub seen
 * again after its link drops gets a new GATT connection, and that a failed scan is replaced by a
 * fresh one. The connection tests let FakeHub connect first, then call hub.idle() so the queued
 * BLE work runs before anything is asserted.
 */
package app.ble

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanCallback
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceManagerTest {

    @Test
    fun configureWifiWritesNetworkAndPasswordToTheHub() {
        val hub = FakeHub(RuntimeEnvironment.getApplication(), "HB-00012345")
        hub.connect()

        DeviceManager.configureWifi("HB-00012345", "Home", "secret1")
        hub.idle()

        // The expected bytes come from AuthResult.wifiCredentialsCommand, so the test checks that
        // the same encoder is used rather than fixed byte values.
        assertArrayEquals(AuthResult.wifiCredentialsCommand("Home", "secret1"), hub.lastWritten())
    }

    @Test
    fun requestStatusAsksTheHubToSendItsNotifications() {
        val hub = FakeHub(RuntimeEnvironment.getApplication(), "HB-00012345")
        hub.connect()
        // Wi-Fi is configured but not idled before the status request, so after one idle the last
        // write must be the init command and not the credentials.
        DeviceManager.configureWifi("HB-00012345", "Home", "secret1")

        DeviceManager.requestStatus("HB-00012345")
        hub.idle()

        assertArrayEquals(AuthResult.initCommand(), hub.lastWritten())
    }

    @Test
    fun reconnectsTheHubWhenSeenAgainAfterTheLinkIsLost() {
        val hub = FakeHub(RuntimeEnvironment.getApplication(), "HB-00012345")
        hub.connect()
        val gatt = shadowOf(hub.device).bluetoothGatts.last()
        // Calling the recorded GATT callback with STATE_DISCONNECTED makes DeviceManager see the
        // link as lost, without any real radio.
        shadowOf(gatt).gattCallback.onConnectionStateChange(gatt, 8, BluetoothProfile.STATE_DISCONNECTED)
        hub.idle()

        DeviceManager.ScanListener(RuntimeEnvironment.getApplication()).onDevicesFound(listOf(hub.device))
        hub.idle()

        // Two GATT objects: the one from connect() plus the new one opened when the scan reports
        // the hub again.
        assertEquals(2, shadowOf(hub.device).bluetoothGatts.size)
    }

    @Test
    fun scansAgainAfterAScanFailed() {
        FakeHub(RuntimeEnvironment.getApplication(), "HB-00012345")
        val system = shadowOf(BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner)
        DeviceManager.scanner.startScan()
        // The callbacks are copied into a set before they are failed, so the later comparison is
        // against the failed ones only.
        val failed = system.scanCallbacks.toSet()
        failed.forEach { it.onScanFailed(ScanCallback.SCAN_FAILED_INTERNAL_ERROR) }
        ShadowLooper.idleMainLooper()

        DeviceManager.scanner.startScan()

        // After the restart exactly one scan callback is registered, and it is not one of the
        // failed ones.
        assertEquals(1, system.scanCallbacks.size)
        assertNotEquals(failed, system.scanCallbacks.toSet())
    }
}
