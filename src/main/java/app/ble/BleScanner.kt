/*
 * Runs a Bluetooth LE scan through the Nordic scanner compat library and passes matching devices
 * to registered listeners. startScan and stopScan are guarded by the shared scanning flag. Results
 * arrive in batches about once a second, are filtered by name prefix, and go to every listener. A
 * scan failure stops the scan and reports the error code to the listeners.
 */
package app.ble

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import java.util.concurrent.CopyOnWriteArrayList
import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat
import no.nordicsemi.android.support.v18.scanner.ScanCallback
import no.nordicsemi.android.support.v18.scanner.ScanResult
import no.nordicsemi.android.support.v18.scanner.ScanSettings

class BleScanner {

    private val scanner by lazy { BluetoothLeScannerCompat.getScanner() }
    private val callback: ScanCallback by lazy {
        object : ScanCallback() {

            override fun onBatchScanResults(results: List<ScanResult>) {
                onDevicesFound(results)
            }

            override fun onScanFailed(errorCode: Int) {
                // Stopping first resets the scanning flag, so a listener reacting to the failure
                // can call startScan again.
                stopScan()
                listeners.forEach { listener ->
                    listener?.onScanFailed(errorCode)
                }
            }

        }
    }
    private val settings by lazy {
        ScanSettings.Builder().apply {
            setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
            // A non-zero report delay makes results arrive in batches through onBatchScanResults,
            // roughly once per second, rather than one callback per advertisement.
            setReportDelay(1000L)
            setLegacy(false)
        }.build()
    }

    private var scanning = false

    companion object {

        // Only devices whose name prefix is listed here are reported.
        private val filterNames = arrayOf("HB")

    }

    /**
     * Iteration runs over a snapshot, so a listener added or removed inside a callback does not
     * disturb the loop in progress; null entries are skipped by the safe calls.
     */
    var listeners: MutableList<ScanListener?> = CopyOnWriteArrayList()

    private fun onDevicesFound(results: List<ScanResult>) {

        val devices = mutableListOf<BluetoothDevice>()

        // A result is kept only when the device's getNamePrefix() value exactly equals an entry of
        // filterNames.
        results.filter { result ->
            filterNames.contains(result.device.getNamePrefix())
        }.forEach { result ->
            devices.add(result.device)
        }

        // Batches with no matching device produce no callback at all.
        if (devices.isNotEmpty()) {
            listeners.forEach { listener ->
                listener?.onDevicesFound(devices)
            }
        }

    }

    private fun isBluetoothEnabled(): Boolean {
        return BluetoothAdapter.getDefaultAdapter()?.isEnabled ?: false
    }

    fun startScan() {
        // Returns silently when already scanning, when there is no adapter, or when the adapter is
        // off, so callers get no signal in any of these cases.
        if (scanning) return
        if (!isBluetoothEnabled()) return
        // A null filter list receives all advertisements; filtering happens afterwards in
        // onDevicesFound.
        scanner.startScan(null, settings, callback)
        scanning = true
    }

    fun stopScan() {
        if (!scanning) return
        scanning = false
        scanner.stopScan(callback)
    }

    interface ScanListener {

        fun onScanFailed(errorCode: Int)

        fun onDevicesFound(devices: List<BluetoothDevice>)

    }

}
