/*
 * Groups every callback a `DeviceConnection` reports into one listener type.
 */
package app.ble

import no.nordicsemi.android.ble.BleManagerCallbacks

interface DeviceEventListener : BleManagerCallbacks, DataListener, ScanResultHandler,
    DeviceInfoListener, CellularInfoListener
