/*
 * Manages one BLE device connection. During discovery, the characteristics are found by UUID.
 * During initialization, the MTU request, notification handlers, notification enables, the init
 * command and a cellular read are queued in that order. Command methods write fixed `AuthResult`
 * payloads to the command or Wi-Fi characteristic, and each write is queued behind earlier
 * requests. Command notifications pass through `TimeSyncDataListener`, which can queue a clock
 * resync, and Wi-Fi notifications pass through `ForwardingDataListener`. Every result goes to the
 * callbacks object given to `setGattCallbacks`, and only when that object is a
 * `DeviceEventListener`.
 */
package app.ble

import no.nordicsemi.android.ble.data.Data
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import app.weather.ByteDecoder
import no.nordicsemi.android.ble.BleManager
import kotlin.math.abs

class DeviceConnection(context: Context) : BleManager(context) {
    /**
     * These are filled in by `isRequiredServiceSupported` and stay `null` until discovery has run.
     * The cellular one stays `null` on devices that lack it.
     */
    private var firmwareCharacteristic: BluetoothGattCharacteristic? = null
    private var hardwareCharacteristic: BluetoothGattCharacteristic? = null
    private var commandCharacteristic: BluetoothGattCharacteristic? = null
    private var wifiCharacteristic: BluetoothGattCharacteristic? = null
    private var cellularCharacteristic: BluetoothGattCharacteristic? = null

    /**
     * The library drives discovery and setup through this one callback object. BleManager asks
     * for it once, from its own constructor, before this class's fields are set.
     */
    override fun getGattCallback(): BleManagerGattCallback {
        return ConnectionInitializer()
    }

    fun enableCellularNotify(){
        // Devices without the cellular characteristic get no read and no `onCellularInfo` call.
        val characteristic = cellularCharacteristic ?: return
        // This is a single read rather than a subscription, and its value goes unparsed to the
        // listener's `onCellularInfo`.
        readCharacteristic(characteristic)
            .with({ device, data ->
                listener?.onCellularInfo(device, data)
            })
            .enqueue()
    }

    fun sendInitCommand() {
        // Any reply to this command arrives as a notification on the command characteristic, which
        // `TimeSyncDataListener` handles.
        writeCharacteristic(commandCharacteristic, AuthResult.initCommand()).enqueue()
    }

    fun subscribeDeviceInfo() {
        // Both reads are queued, firmware before hardware. A value-less read decodes to an empty
        // string, and any padding bytes are kept in the string.
        readCharacteristic(firmwareCharacteristic).with(
            { _, data ->
                val fw = data.value ?: byteArrayOf()
                listener?.onFirmwareVersion(String(fw, Charsets.UTF_8))
            }
        ).enqueue()
        readCharacteristic(hardwareCharacteristic).with(
            { _, data ->
                val hw = data.value ?: byteArrayOf()
                listener?.onHardwareRevision(String(hw, Charsets.UTF_8))
            }
        ).enqueue()
    }

    fun sendStopCommand() {
        writeCharacteristic(commandCharacteristic, AuthResult.stopCommand()).enqueue()
    }

    fun sendRebootCommand() {
        writeCharacteristic(commandCharacteristic, AuthResult.rebootCommand()).enqueue()
    }


    fun restartDevice(){
        sendRebootCommand()
        sendStopCommand()
    }

    fun sendTimeSync() {
        writeCharacteristic(commandCharacteristic, AuthResult.timeSyncCommand()).enqueue()
    }

    fun sendWifiCredentials(ssid: String, password: String) {
        val data = AuthResult.wifiCredentialsCommand(ssid, password)
        writeCharacteristic(wifiCharacteristic, data).enqueue()
    }

    fun sendWifiEnable() {
        writeCharacteristic(wifiCharacteristic, AuthResult.wifiEnableCommand()).enqueue()
    }

    fun sendWifiDisable() {
        writeCharacteristic(wifiCharacteristic, AuthResult.wifiDisableCommand()).enqueue()
    }

    private inner class ConnectionInitializer : BleManagerGattCallback() {
        override fun initialize() {
            // Because this is queued first, every later request in this method runs after MTU
            // negotiation.
            requestMtu(517).enqueue()
            // Handlers are registered before notifications are enabled, so the first notification
            // already has a receiver.
            setNotificationCallback(commandCharacteristic).with(TimeSyncDataListener(this@DeviceConnection))
            setNotificationCallback(wifiCharacteristic).with(ForwardingDataListener(this@DeviceConnection))
            enableNotifications(commandCharacteristic).enqueue()
            enableNotifications(wifiCharacteristic).enqueue()
            // This is queued after the notification enables, so a reply on the command
            // characteristic reaches `TimeSyncDataListener`.
            sendInitCommand()
            enableCellularNotify()
        }

        override fun isRequiredServiceSupported(gatt: BluetoothGatt): Boolean {
            // The cellular characteristic is optional; the other four are required.
            gatt.services.flatMap { it.characteristics }.forEach {
                // The comparison uses the lowercase string form of the UUID. If a UUID appears in
                // several services, the last one found wins.
                when (it.uuid.toString().lowercase()) {
                    "6a223201-4f03-41b0-ce48-7b3880d357d6" -> commandCharacteristic = it
                    "00002a26-0000-1000-8000-00805f9b34fb" -> firmwareCharacteristic = it
                    "00002a27-0000-1000-8000-00805f9b34fb" -> hardwareCharacteristic = it
                    "78fead01-1d3e-12b5-e611-1d03d69320c2" -> wifiCharacteristic = it
                    "43454c01-1d3e-12b5-e611-1d03d69320c2" -> cellularCharacteristic = it
                }
            }
            // Returning `false` makes the library treat the device as unsupported.
            return listOf(commandCharacteristic, wifiCharacteristic, firmwareCharacteristic, hardwareCharacteristic).all { it != null }
        }

        override fun onServicesInvalidated() {

        }

        inner class ForwardingDataListener(private val connection :DeviceConnection) : AbstractScanResultHandler() {
            override fun onDeviceResult(device: BluetoothDevice, data: Data) {
                // Wi-Fi characteristic notifications reach the manager's `onDeviceResult`
                // unchanged.
                connection.listener?.onDeviceResult(device, data)
            }
        }

        inner class TimeSyncDataListener (private val connection :DeviceConnection) : AbstractDataListener() {
            override fun onData(device: BluetoothDevice, data: Data) {
                // The first byte is a status. An empty or missing value becomes 0xFF, which is -1
                // after `toInt`, so it never counts as success.
                val success = (data.value?.firstOrNull() ?: 0xFF.toByte()).toInt()

                // Resync the device clock when it drifts more than 15 seconds from ours.
                if (success == 0) {
                    val timestamp = ByteDecoder().parseTimestamp(data.value)
                    val current = System.currentTimeMillis() / 1000
                    // For example, with the device at 1000 and the phone at 1020, the gap is 20,
                    // so a time sync is queued. A gap of exactly 15 queues nothing.
                    if (abs(current - timestamp) > 15) connection.sendTimeSync()
                }
                // The packet is forwarded whatever its status, after any resync has been queued.
                connection.listener?.onData(device, data)
            }
        }
    }

    /**
     * The callbacks set with setGattCallbacks, as the one listener type DeviceConnection reports to.
     */
    private val listener: DeviceEventListener?
        get() = callbacks as? DeviceEventListener

    companion object
}
