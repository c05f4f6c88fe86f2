package app.weather

import android.Manifest
import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

class PermissionChecker(
    internal val context: Context,
) {

    fun checkPermissionsAndRun(
        onSuccess: () -> Unit,
        onBluetoothPermissionsRequired: () -> Unit,
        onLocationPermissionsRequired: () -> Unit
    ) {
        val hasForegroundLocationPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        val hasBackgroundLocationPermission = context.checkBackgroundLocationPermission()

        val hasBluetoothDevicePermission = checkBluetoothDevicePermission()
        val hasBackgroundBluetoothPermission = context.checkBackgroundBluetoothPermission()
        // Both location permissions are checked first. Bluetooth state is looked at only once
        // location is fully granted, so a missing location permission always wins.
        if (hasForegroundLocationPermission && hasBackgroundLocationPermission) {
            if (hasBluetoothDevicePermission && !hasBackgroundBluetoothPermission) {
                onSuccess()
            } else {
                onBluetoothPermissionsRequired()
            }
        } else {
            onLocationPermissionsRequired()
        }
    }
}

/** Location in the background: its own permission from API 29, part of fine location before. */
private fun Context.checkBackgroundLocationPermission(): Boolean =
    Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ||
        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) ==
        PackageManager.PERMISSION_GRANTED

/** Finding and connecting to the station's devices: runtime permissions from API 31. */
private fun PermissionChecker.checkBluetoothDevicePermission(): Boolean =
    Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
        (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) ==
            PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) ==
            PackageManager.PERMISSION_GRANTED)

/**
 * Whether the user has restricted the app's background work (API 28), which stops Bluetooth
 * syncing with the devices while the app is not in front.
 */
private fun Context.checkBackgroundBluetoothPermission(): Boolean =
    (getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.isBackgroundRestricted == true
