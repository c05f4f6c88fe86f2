/*
 * Extension helpers that derive short labels from a device's advertised name.
 */
package app.ble

import android.bluetooth.BluetoothDevice

/**
 * Yields `null` when the device has no name; names shorter than four characters come back whole.
 */
fun BluetoothDevice.getShortName(): String? = name?.let { it.take(4) }

/**
 * Yields the text before the first hyphen, or the whole name when it has none.
 */
fun BluetoothDevice.getNamePrefix(): String? = (name?.split('-') ?: emptyList()).getOrNull(0)
