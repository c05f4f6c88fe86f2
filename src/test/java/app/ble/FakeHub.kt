package app.ble

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.content.Context
import java.util.UUID
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * Test stand-in for a hub: a Bluetooth device named [name] whose GATT (Robolectric's simulated
 * one) offers the characteristics DeviceConnection looks for. [connect] lets DeviceManager
 * connect to it; [notifyWifi] plays a notification the hub sends on its Wi-Fi characteristic;
 * [written] lists what the app wrote to a characteristic, in order.
 */
class FakeHub(private val context: Context, val name: String, address: String = "00:11:22:33:44:55") {

    val device: BluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)

    private val service = BluetoothGattService(UUID.fromString(SERVICE), BluetoothGattService.SERVICE_TYPE_PRIMARY)
    val command = characteristic(COMMAND)
    val wifi = characteristic(WIFI)
    private val firmware = characteristic(FIRMWARE)
    private val hardware = characteristic(HARDWARE)

    init {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        shadowOf(context as android.app.Application).grantPermissions(
            android.Manifest.permission.BLUETOOTH_CONNECT, android.Manifest.permission.BLUETOOTH_SCAN
        )
        shadowOf(device).setName(name)
    }

    private fun characteristic(uuid: String): BluetoothGattCharacteristic {
        val c = BluetoothGattCharacteristic(
            UUID.fromString(uuid),
            BluetoothGattCharacteristic.PROPERTY_READ or BluetoothGattCharacteristic.PROPERTY_WRITE or
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY,
            BluetoothGattCharacteristic.PERMISSION_READ or BluetoothGattCharacteristic.PERMISSION_WRITE
        )
        c.addDescriptor(
            BluetoothGattDescriptor(
                UUID.fromString(CCCD),
                BluetoothGattDescriptor.PERMISSION_READ or BluetoothGattDescriptor.PERMISSION_WRITE
            )
        )
        service.addCharacteristic(c)
        return c
    }

    private val gatt: BluetoothGatt?
        get() = shadowOf(device).bluetoothGatts.lastOrNull()

    /** Lets DeviceManager connect: the hub's name joins its serials and a scan reports it. */
    fun connect() {
        DeviceManager.disconnectAll()
        DeviceManager.serials.add(name)
        DeviceManager.ScanListener(context).onDevicesFound(listOf(device))
        idle()
        val gatt = gatt ?: error("DeviceManager opened no GATT connection to $name")
        shadowOf(gatt).addDiscoverableService(service)
        listOf(command, wifi, firmware, hardware).forEach { shadowOf(gatt).allowCharacteristicNotification(it) }
        gatt.connect()
        idle()
    }

    /** The scanner reports the hub to its listeners, as when its advertisement is seen. */
    fun advertise() {
        DeviceManager.scanner.listeners.forEach { it?.onDevicesFound(listOf(device)) }
        ShadowLooper.idleMainLooper()
    }

    /** A data notification the hub sends on its command characteristic (type byte first). */
    fun notifyData(vararg bytes: Int) {
        val gatt = gatt ?: error("not connected")
        command.value = ByteArray(bytes.size) { bytes[it].toByte() }
        shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, command)
        idle()
    }

    fun notifyWifi(vararg bytes: Int) {
        val gatt = gatt ?: error("not connected")
        wifi.value = ByteArray(bytes.size) { bytes[it].toByte() }
        shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, wifi)
        idle()
    }

    fun lastWritten(): ByteArray? = gatt?.let { shadowOf(it).latestWrittenBytes }

    /** Runs what the app queued: the BLE library waits on a real timer, then on the main looper. */
    fun idle() {
        repeat(4) {
            Thread.sleep(250)
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        }
    }

    companion object {
        const val SERVICE = "6a223200-4f03-41b0-ce48-7b3880d357d6"
        const val COMMAND = "6a223201-4f03-41b0-ce48-7b3880d357d6"
        const val WIFI = "78fead01-1d3e-12b5-e611-1d03d69320c2"
        const val FIRMWARE = "00002a26-0000-1000-8000-00805f9b34fb"
        const val HARDWARE = "00002a27-0000-1000-8000-00805f9b34fb"
        const val CCCD = "00002902-0000-1000-8000-00805f9b34fb"
    }
}
