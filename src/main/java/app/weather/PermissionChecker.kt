/*
 * Decides which of three callbacks to run from the app's current location and Bluetooth permission
 * grants, without requesting any permission itself.
 */
package app.weather

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

class PermissionChecker(
    private val context: Context,
) {

    /**
     * Exactly one callback runs, synchronously. Location is checked first: missing fine or
     * background location calls onLocationPermissionsRequired even when Bluetooth is also missing,
     * and only with both location grants does the Bluetooth result choose between onSuccess and
     * onBluetoothPermissionsRequired.
     */
    fun checkPermissionsAndRun(
        onSuccess: () -> Unit,
        onBluetoothPermissionsRequired: () -> Unit,
        onLocationPermissionsRequired: () -> Unit
    ) {
        val hasForegroundLocationPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        val hasBackgroundLocationPermission = context.checkBackgroundLocationPermission()

        val hasBluetoothDevicePermission = checkBluetoothDevicePermission()
        if (hasForegroundLocationPermission && hasBackgroundLocationPermission) {
            if (hasBluetoothDevicePermission) {
                onSuccess()
            } else {
                onBluetoothPermissionsRequired()
            }
        } else {
            onLocationPermissionsRequired()
        }
    }

    /**
     * Scanning for and connecting to Bluetooth devices: two runtime permissions from Android 12
     * (API 31) on, granted at install below that.
     */
    private fun checkBluetoothDevicePermission(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.S || listOf(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT
        ).all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
}
