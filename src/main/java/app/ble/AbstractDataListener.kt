package app.ble

import android.bluetooth.BluetoothDevice

abstract class AbstractDataListener : D7.b_2, DataListener {
    /**
     * Routes the library callback to onData, so subclasses override only that.
     */
    override fun a(device: BluetoothDevice, data: E7.a_2) {
        onData(device, data)
    }
}
