package app.ble

import android.bluetooth.BluetoothDevice

/**
 * DeviceManager parses these payloads and stores the result under the device name.
 */
interface CellularInfoListener {
    fun onCellularInfo(device: BluetoothDevice, data: E7.a_2)
}
