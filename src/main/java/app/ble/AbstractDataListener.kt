/*
 * Adapts the BLE library's data-received callback so that each received packet goes to `onData`.
 */
package app.ble

import no.nordicsemi.android.ble.data.Data
import no.nordicsemi.android.ble.callback.DataReceivedCallback
import android.bluetooth.BluetoothDevice

abstract class AbstractDataListener : DataReceivedCallback, DataListener {
    override fun onDataReceived(device: BluetoothDevice, data: Data) {
        onData(device, data)
    }
}
