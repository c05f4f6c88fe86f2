package app.ble

import android.bluetooth.BluetoothDevice

/**
 * DeviceManager implements this and passes the payload bytes to its dispatcher.
 */
interface DataListener {
    fun onData(device: BluetoothDevice, data: E7.a_2)
}
