package app.ble

import android.bluetooth.BluetoothDevice
import record.ScanRecord

interface ScanResultHandler {

    /**
     * Called once per scan result, with the device and its record.
     */
    fun onDeviceResult(device: BluetoothDevice, data: ScanRecord)

}
