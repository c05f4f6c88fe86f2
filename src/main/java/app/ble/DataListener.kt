/*
 * The callback that receives raw notification packets for a device.
 */
package app.ble

import no.nordicsemi.android.ble.data.Data
import android.bluetooth.BluetoothDevice

interface DataListener {
    fun onData(device: BluetoothDevice, data: Data)
}
