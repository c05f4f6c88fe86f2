/*
 * Helpers on a companion object for theme choice, network branding, color parsing, location
 * lookup, settings navigation, connectivity checks, drawable rendering and day comparison. Theme
 * state comes from the "theme" int in the "swd_pref" shared preferences, which isDarkTheme reads
 * and getNetworkIconRes relies on to pick dark logos. getCurrentLocation is a suspend function
 * that bridges the fused location client's callbacks; every other helper runs synchronously on its
 * caller's thread.
 */
package app.weather

import com.braravio.smartweather.R
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import logging.Logger2
import java.util.Calendar
import java.util.TimeZone
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class LocationUtils {
    companion object {
        /**
         * A stored value of 1 or a missing key means light, 2 means dark, and any other number,
         * e.g. 0 or 3, defers to defaultDark.
         */
        fun isDarkTheme(context: Context, defaultDark: Boolean): Boolean {
            val prefs = context.getSharedPreferences("swd_pref", Context.MODE_PRIVATE)
            val pref = if (prefs.contains("theme")) {
                prefs.getInt("theme", 1)
            } else {
                1
            }
            return when (pref) {
                1 -> false
                2 -> true
                else -> defaultDark
            }
        }

        // Picks a string resource from the 0x1000, 0x2000 and 0x800 flag bits
        @JvmStatic
        fun getThemeStyleFromFlags(flags: Int): Int {
            // Both 0x1000 and 0x2000 set gives the first constant; neither set, or 0x800 set,
            // gives the second; anything else gives the third. E.g. 0x1800 fails the first test
            // but has 0x800, so it gets the second, while 0x1000 alone gets the third.
            return when {
                (flags and 0x1000) != 0 &&
                        (flags and 0x2000) != 0 ->
                    2131952143
                (flags and 0x1000) == 0 && (flags and 0x2000) == 0 ||
                        (flags and 0x800) != 0 ->
                    2131952144
                else -> 2131952146
            }
        }

        fun getNetworkIconRes(context: Context, network: String): Int {
            // The system night mode is only the fallback; a saved theme of 1 or 2 overrides it.
            val darkTheme = isDarkTheme(
                context,
                (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                        Configuration.UI_MODE_NIGHT_YES
            )
            // Matching is case-insensitive; any other name gets the wunderground logo, which has
            // no dark variant here.
            return when (network.lowercase()) {
                "weatherbug" -> {
                    if (darkTheme) R.drawable.logo_weatherbug_dark else R.drawable.logo_weatherbug
                }
                "clemson" -> {
                    if (darkTheme) R.drawable.logo_clemson_dark else R.drawable.logo_clemson
                }
                else -> R.drawable.logo_wunderground
            }
        }

        fun getNetworkTitleRes(network: String): Int {
            // Uses the same lowercase matching and wunderground fallback as getNetworkIconRes, so
            // icon and title stay paired.
            return when (network.lowercase()) {
                "weatherbug" -> R.string.network_weatherbug
                "clemson" -> R.string.network_clemson
                else -> R.string.network_wunderground
            }
        }

        fun parseColorOrDefault(color: String?): Int {
            return try {
                // Null or blank input returns white directly; text that Color.parseColor rejects,
                // e.g. "blue-ish", throws and is also mapped to white.
                if (color == null || color.isBlank()) {
                    return Color.WHITE
                }
                Color.parseColor(color)
            } catch (e: Exception) {
                Color.WHITE
            }
        }

        /**
         * Suspends until the last-known-location task reports back. A null context, a null last
         * location or a failed task give null; success gives its coordinates; without fine
         * location permission the caller gets a SecurityException instead of a value.
         */
        suspend fun getCurrentLocation(context: Context?): LatLng? = suspendCoroutine { cont ->
            if (context == null) {
                cont.resume(null)
            } else {
                if (ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    val fusedLocationProviderClient =
                        LocationServices.getFusedLocationProviderClient(context)
                    fusedLocationProviderClient.lastLocation?.addOnSuccessListener {
                        if (it == null) cont.resume(null)
                        else {
                            cont.resume(LatLng(it.latitude, it.longitude))
                        }
                    }?.addOnFailureListener { e ->
                        Logger2.e(e)
                        cont.resume(null)
                    }
                } else {
                    cont.resumeWithException(SecurityException())
                }
            }
        }

        /**
         * Opens the system details page for this app's own package; a null context does nothing
         * and any exception is logged, not thrown.
         */
        @JvmStatic
        fun openAppSettings(context: Context?) {
            context?.let {
                try {
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).also { intent ->
                        val uri = Uri.fromParts("package", it.packageName, null)
                        intent.data = uri
                        it.startActivity(intent)
                    }
                } catch (e: Exception) {
                    Logger2.e(e)
                }
            }
        }

        /**
         * Available here means the active network has Wi-Fi, cellular, Ethernet or Bluetooth
         * transport; a network with none of these returns false.
         */
        fun isNetworkAvailable(context: Context): Boolean {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val network = cm.activeNetwork ?: return false
                val capabilities = cm.getNetworkCapabilities(network) ?: return false
                return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
            } else {
                // Before Android 10 the deprecated NetworkInfo path is used, where a network that
                // is still connecting already counts as available; no active network gives false.
                @Suppress("DEPRECATION")
                cm.activeNetworkInfo?.let { network ->
                    @Suppress("DEPRECATION")
                    return network.isConnectedOrConnecting
                }
                return false
            }
        }

        fun toBitmap(drawable: Drawable): Bitmap {
            // A BitmapDrawable hands back its own bitmap, so callers share it with the drawable
            // rather than getting a new one.
            if (drawable is BitmapDrawable && drawable.bitmap != null) {
                return drawable.bitmap
            }
            val bitmap = if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) {
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) // Single color bitmap will be created of 1x1 pixel
            } else {
                Bitmap.createBitmap(
                    drawable.intrinsicWidth,
                    drawable.intrinsicHeight,
                    Bitmap.Config.ARGB_8888
                )
            }
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            return bitmap
        }

        fun getBitmapFromResource(context: Context?, @DrawableRes resourceId: Int): Bitmap? {
            if (context == null) {
                return null
            }
            val drawable = try {
                ContextCompat.getDrawable(context, resourceId)
            } catch (e: Exception) {
                return null
            } ?: return null
            // Unlike toBitmap, each side is raised to 1 separately and even BitmapDrawables are
            // redrawn: width -1 and height 24 gives 1x24 here but 1x1 there.
            val bitmap = Bitmap.createBitmap(
                drawable.intrinsicWidth.coerceAtLeast(1),
                drawable.intrinsicHeight.coerceAtLeast(1),
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            return bitmap
        }

        fun isSameDay(value: Long, timeZone: TimeZone): Boolean {
            val currentDate = Calendar.getInstance(timeZone)
            val startDate = Calendar.getInstance(timeZone)
            startDate.timeInMillis = value

            // Compares calendar days in timeZone, not elapsed time: 23:30 yesterday and 00:10
            // today differ in DAY_OF_YEAR and return false.
            return currentDate[Calendar.YEAR] == startDate[Calendar.YEAR] &&
                    currentDate[Calendar.DAY_OF_YEAR] == startDate[Calendar.DAY_OF_YEAR]
        }
    }
}
