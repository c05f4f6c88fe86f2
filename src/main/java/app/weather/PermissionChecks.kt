package app.weather

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

/**
 * Location in the background: its own permission from Android 10 (API 29) on; below that the
 * foreground permission covers it.
 */
fun Context.checkBackgroundLocationPermission(): Boolean =
    Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ||
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) ==
            PackageManager.PERMISSION_GRANTED

/**
 * Bluetooth scans in the background: below Android 12 (API 31) they rest on background location;
 * from Android 12 on, scanning has its own permissions and this is false.
 */
fun Context.checkBackgroundBluetoothPermission(): Boolean =
    Build.VERSION.SDK_INT < Build.VERSION_CODES.S && checkBackgroundLocationPermission()
