/*
 * Contract for code that handles data received from a Bluetooth device.
 */
package app.ble

import android.bluetooth.BluetoothDevice
import no.nordicsemi.android.ble.data.Data

interface ScanResultHandler {

    fun onDeviceResult(device: BluetoothDevice, data: Data)

}
