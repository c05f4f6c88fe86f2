/*
 * Passes each block of data received from a Bluetooth device straight to onDeviceResult, so
 * subclasses only need to implement that one method.
 */
package app.ble

import android.bluetooth.BluetoothDevice
import no.nordicsemi.android.ble.callback.DataReceivedCallback
import no.nordicsemi.android.ble.data.Data

abstract class AbstractScanResultHandler : DataReceivedCallback, ScanResultHandler {

    override fun onDataReceived(device: BluetoothDevice, data: Data) {
        onDeviceResult(device, data)
    }

}
