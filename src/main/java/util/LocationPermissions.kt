package util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import androidx.core.content.ContextCompat

/**
 * True when the GPS or the network location provider is on. Without a context, false.
 */
fun isLocationEnabled(context: Context?): Boolean {
    val manager = context?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
    return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
            manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
}

/**
 * Background location is a permission of its own from Android 10 (API 29) on.
 */
fun isBackgroundLocationRequired(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

/**
 * Without a context, false.
 */
fun hasBackgroundLocationPermission(context: Context?): Boolean {
    context ?: return false
    return ContextCompat.checkSelfPermission(
        context, Manifest.permission.ACCESS_BACKGROUND_LOCATION
    ) == PackageManager.PERMISSION_GRANTED
}
