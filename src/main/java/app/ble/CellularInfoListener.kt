/*
 * The callback that receives raw cellular-characteristic reads for a device.
 */
package app.ble

import no.nordicsemi.android.ble.data.Data
import android.bluetooth.BluetoothDevice

interface CellularInfoListener {
    fun onCellularInfo(device: BluetoothDevice, data: Data)
}
