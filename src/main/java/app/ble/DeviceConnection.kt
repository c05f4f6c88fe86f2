package app.ble

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import app.weather2.ByteDecoder
import no.nordicsemi.android.ble.BleManager
import kotlin.math.abs

class DeviceConnection(context: Context) : BleManager<DeviceEventListener>(context) {
    private var firmwareCharacteristic: BluetoothGattCharacteristic? = null
    private var hardwareCharacteristic: BluetoothGattCharacteristic? = null
    private var commandCharacteristic: BluetoothGattCharacteristic? = null
    private var wifiCharacteristic: BluetoothGattCharacteristic? = null
    private val initializer = ConnectionInitializer()
    private var cellularCharacteristic: BluetoothGattCharacteristic? = null

    /**
     * The library drives discovery and setup through this one callback object.
     */
    override fun x0(): BleManagerGattCallback {
        return initializer
    }

    fun enableCellularNotify(){
        // Does nothing on hubs without the optional cellular characteristic.
        val characteristic = cellularCharacteristic ?: return
        j1(characteristic)
            .v({ device, data ->
                g?.onCellularInfo(device, data)
            })
            .d()
    }

    fun sendInitCommand() {
        r1(commandCharacteristic, AuthResult.initCommand()).d()
    }

    fun subscribeDeviceInfo() {
        // A null value is passed on as an empty string rather than being skipped.
        j1(firmwareCharacteristic).v(
            { _, data ->
                val fw = data.c() ?: byteArrayOf()
                g?.onFirmwareVersion(String(fw, Charsets.UTF_8))
            }
        ).d()
        j1(hardwareCharacteristic).v(
            { _, data ->
                val hw = data.c() ?: byteArrayOf()
                g?.onHardwareRevision(String(hw, Charsets.UTF_8))
            }
        ).d()
    }

    fun sendStopCommand() {
        r1(commandCharacteristic, AuthResult.stopCommand()).d()
    }

    fun sendRebootCommand() {
        r1(commandCharacteristic, AuthResult.rebootCommand()).d()
    }


    fun restartDevice(){
        sendRebootCommand()
        sendStopCommand()
    }

    fun sendTimeSync() {
        r1(commandCharacteristic, AuthResult.timeSyncCommand()).d()
    }

    fun sendWifiCredentials(ssid: String, password: String) {
        val data = AuthResult.wifiCredentialsCommand(ssid, password)
        r1(wifiCharacteristic, data).d()
    }

    fun sendWifiEnable() {
        r1(wifiCharacteristic, AuthResult.wifiEnableCommand()).d()
    }

    fun sendWifiDisable() {
        r1(wifiCharacteristic, AuthResult.wifiDisableCommand()).d()
    }

    inner class ConnectionInitializer : BleManagerGattCallback() {
        /**
         * Command notifications go to TimeSyncDataListener and wifi notifications to
         * ForwardingDataListener. The init command and cellular notifications are queued after the
         * setup steps for both characteristics.
         */
        override fun e0() {
            k1(517).d()
            n1(commandCharacteristic).d(TimeSyncDataListener(this@DeviceConnection))
            n1(wifiCharacteristic).d(ForwardingDataListener(this@DeviceConnection))
            t0(commandCharacteristic).d()
            t0(wifiCharacteristic).d()
            sendInitCommand()
            enableCellularNotify()
        }

        override fun i0(gatt: BluetoothGatt): Boolean {
            // The cellular characteristic is optional; the other four are required.
            gatt.services.flatMap { it.characteristics }.forEach {
                when (it.uuid.toString().lowercase()) {
                    "6a223201-4f03-41b0-ce48-7b3880d357d6" -> commandCharacteristic = it
                    "00002a26-0000-1000-8000-00805f9b34fb" -> firmwareCharacteristic = it
                    "00002a27-0000-1000-8000-00805f9b34fb" -> hardwareCharacteristic = it
                    "78fead01-1d3e-12b5-e611-1d03d69320c2" -> wifiCharacteristic = it
                    "43454c01-1d3e-12b5-e611-1d03d69320c2" -> cellularCharacteristic = it
                }
            }
            // A missing cellular characteristic stays null and does not fail the connection.
            return listOf(commandCharacteristic, wifiCharacteristic, firmwareCharacteristic, hardwareCharacteristic).all { it != null }
        }

        override fun A0() {

        }

        inner class ForwardingDataListener(private val connection :DeviceConnection) : AbstractScanResultHandler() {
            override fun onDeviceResult(device: BluetoothDevice, data: E7.a_2) {
                // DeviceManager hands these payloads to the dispatcher's wifi path.
                connection.g?.onDeviceResult(device, data)
            }
        }

        inner class TimeSyncDataListener (private val connection :DeviceConnection) : AbstractDataListener() {
            override fun onData(device: BluetoothDevice, data: E7.a_2) {
                // The status is the first byte. An empty or null payload becomes 0xFF (-1 as an
                // Int), which skips the clock check.
                val success = (data.c()?.firstOrNull() ?: 0xFF.toByte()).toInt()

                // Resync the device clock when it drifts more than 15 seconds from ours.
                if (success == 0) {
                    val timestamp = ByteDecoder().parseTimestamp(data.c())
                    // Both values are in seconds. With a device time of 1000, a local 1020 (a
                    // 20-second gap) triggers a sync and 1015 does not.
                    val current = System.currentTimeMillis() / 1000
                    if (abs(current - timestamp) > 15) connection.sendTimeSync()
                }
                // Forwarded whatever the status was.
                connection.g?.onData(device, data)
            }
        }
    }

    companion object
}
