package app.ble

import android.bluetooth.BluetoothDevice
import callback.ScanResultListener
import record.ScanRecord

/**
 * Forwards each onScanResult to onDeviceResult, so subclasses implement only that.
 */
abstract class AbstractScanResultHandler : ScanResultListener, ScanResultHandler {

    override fun onScanResult(device: BluetoothDevice, data: ScanRecord) {
        onDeviceResult(device, data)
    }

}
