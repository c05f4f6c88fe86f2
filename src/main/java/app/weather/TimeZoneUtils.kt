package app.weather

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.braravio.smartweather.R
import logging.Logger2
import model.Device2
import model.StationInfo
import java.net.NetworkInterface
import java.util.TimeZone

/**
 * Helpers shared by the screens: the time zone saved for each location, fragment transactions,
 * dialogs and short messages, Bluetooth and location checks, and small view helpers.
 */
object TimeZoneUtils {

    /** Time zone ids by location id, plus the device's own zone under [KEY_DEVICE_ZONE]. */
    private const val PREFS_NAME = "timezone_prefs"
    private const val KEY_DEVICE_ZONE = "device_time_zone"

    // ---- time zones ----

    /** Saves the device's current time zone, the fallback of every location without its own. */
    @JvmStatic
    fun savePreferences(context: Context) {
        prefs(context).edit().putString(KEY_DEVICE_ZONE, TimeZone.getDefault().id).apply()
    }

    @JvmStatic
    fun saveTimeZone(context: Context, locationId: Int?, timeZoneId: String?) {
        if (locationId == null || timeZoneId.isNullOrBlank()) return
        prefs(context).edit().putString(locationId.toString(), timeZoneId).apply()
    }

    @JvmStatic
    fun updateTimezone(context: Context?, locationId: Int, timeZoneId: String) {
        context ?: return
        saveTimeZone(context, locationId, timeZoneId)
    }

    /** The zone saved for the location, else the saved device zone, else the default one. */
    @JvmStatic
    fun getTimeZone(context: Context?, locationId: Int?): TimeZone {
        if (context == null) return TimeZone.getDefault()
        val preferences = prefs(context)
        val id = locationId?.let { preferences.getString(it.toString(), null) }
            ?: preferences.getString(KEY_DEVICE_ZONE, null)
        return if (id != null) TimeZone.getTimeZone(id) else TimeZone.getDefault()
    }

    @JvmStatic
    fun getTimeZoneForStation(context: Context?, stationId: Int): TimeZone =
        getTimeZone(context, stationId)

    @JvmStatic
    fun getTimezoneForLocation(context: Context?, locationId: Int?): TimeZone =
        getTimeZone(context, locationId)

    private fun prefs(context: Context) =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    // ---- fragments ----

    /** Replaces what the container shows, without a back stack entry. */
    @JvmStatic
    fun showFragment(fragment: Fragment, fragmentManager: FragmentManager?, containerId: Int) {
        fragmentManager ?: return
        fragmentManager.beginTransaction()
            .replace(containerId, fragment)
            .commit()
    }

    /** Replaces what the container shows; back returns to it. */
    @JvmStatic
    fun replaceFragment(fragment: Fragment, fragmentManager: FragmentManager?, containerId: Int) {
        fragmentManager ?: return
        fragmentManager.beginTransaction()
            .replace(containerId, fragment)
            .addToBackStack(null)
            .commit()
    }

    @JvmStatic
    fun navigateToLocation(fragment: Fragment, fragmentManager: FragmentManager?, containerId: Int) =
        replaceFragment(fragment, fragmentManager, containerId)

    @JvmStatic
    fun navigateBack(activity: androidx.fragment.app.FragmentActivity?) {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    @JvmStatic
    fun setupToolbar(activity: AppCompatActivity?, toolbar: Toolbar?) {
        if (activity == null || toolbar == null) return
        activity.setSupportActionBar(toolbar)
        activity.supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    // ---- dialogs and messages ----

    @JvmStatic
    @JvmOverloads
    fun showAlert(context: Context?, title: String?, text: String?, button: String? = null) {
        context ?: return
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(text)
            .setPositiveButton(button ?: context.getString(android.R.string.ok)) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    @JvmStatic
    fun showErrorDialog(context: Context?, title: String?, text: String?, button: String?) =
        showAlert(context, title, text, button)

    /** A dialog with a message and a title, closed with OK. */
    @JvmStatic
    fun showMessageDialog(context: Context?, message: String?, title: String?) =
        showAlert(context, title, message, null)

    @JvmStatic
    fun showDialog(context: Context?, message: String?, title: String?) =
        showAlert(context, title, message, null)

    @JvmStatic
    fun showDialog(
        context: Context?,
        title: String?,
        message: String?,
        positiveLabel: String?,
        negativeLabel: String?,
        positiveListener: DialogInterface.OnClickListener?,
        negativeListener: DialogInterface.OnClickListener?,
    ) = showConfirmDialog(
        context, title, message, positiveLabel, negativeLabel, positiveListener, negativeListener
    )

    /** Two buttons: [yesLabel] runs [positiveListener], [noLabel] runs [negativeListener]. */
    @JvmStatic
    fun showConfirmDialog(
        context: Context?,
        titleText: String?,
        messageText: String?,
        yesLabel: String?,
        noLabel: String?,
        positiveListener: DialogInterface.OnClickListener?,
        negativeListener: DialogInterface.OnClickListener?,
    ) {
        context ?: return
        AlertDialog.Builder(context)
            .setTitle(titleText)
            .setMessage(messageText)
            .setPositiveButton(yesLabel, positiveListener)
            .setNegativeButton(noLabel, negativeListener)
            .show()
    }

    @JvmStatic
    fun showConfirmDialog(
        context: Context?,
        titleText: String?,
        messageText: String?,
        positiveListener: DialogInterface.OnClickListener?,
        negativeListener: DialogInterface.OnClickListener?,
    ) {
        context ?: return
        showConfirmDialog(
            context, titleText, messageText,
            context.getString(android.R.string.ok), context.getString(android.R.string.cancel),
            positiveListener, negativeListener
        )
    }

    @JvmStatic
    fun showMessage(context: Context?, text: String?) {
        context ?: return
        Toast.makeText(context, text, Toast.LENGTH_LONG).show()
    }

    @JvmStatic
    fun showNotice(context: Context?, text: String?) = showMessage(context, text)

    @JvmStatic
    fun showToast(context: Context?, text: String?) {
        context ?: return
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    /** Asks whether to leave the station's settings with its changes unsaved; onDiscard runs on "Discard". */
    @JvmStatic
    fun showLocationChangesDialog(context: Context?, location: StationInfo, onDiscard: () -> Unit) =
        showChangesDialog(context, location.name, onDiscard)

    /** Asks whether to leave the device's settings with its changes unsaved; onDiscard runs on "Discard". */
    @JvmStatic
    fun showDeviceChangesDialog(context: Context?, device: Device2, onDiscard: () -> Unit) =
        showChangesDialog(context, device.name, onDiscard)

    private fun showChangesDialog(context: Context?, name: String?, onDiscard: () -> Unit) {
        context ?: return
        AlertDialog.Builder(context)
            .setTitle(name)
            .setMessage(R.string.changes_not_saved)
            .setPositiveButton(R.string.discard_changes) { _, _ -> onDiscard() }
            .setNegativeButton(R.string.keep_editing, null)
            .show()
    }

    /** With the device's edits not saved yet, [action] runs only once the user agrees to leave. */
    @JvmStatic
    fun confirmThen(context: Context?, device: Device2, action: Runnable) =
        showChangesDialog(context, device.name) { action.run() }

    /** The premium pages of a station: tells what they are part of, then [action] opens them on OK. */
    @JvmStatic
    fun showPremiumGate(context: Context?, location: model.StationInfo?, action: Runnable) {
        context ?: return
        AlertDialog.Builder(context)
            .setTitle(location?.name)
            .setMessage(R.string.premium_gate_message)
            .setPositiveButton(android.R.string.ok) { _, _ -> action.run() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    // ---- Bluetooth, location, network ----

    @JvmStatic
    fun isBleSupported(context: Context?): Boolean =
        context?.packageManager?.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE) == true

    @JvmStatic
    fun isBleAvailable(context: Context?): Boolean = isBleSupported(context)

    @JvmStatic
    @Suppress("DEPRECATION")
    fun isBluetoothEnabled(): Boolean = try {
        BluetoothAdapter.getDefaultAdapter()?.isEnabled == true
    } catch (e: SecurityException) {
        Logger2.e(e)
        false
    }

    /**
     * True where the platform has the BLUETOOTH_CONNECT runtime permission (API 31 and up): the
     * Bluetooth setup page then asks for it before asking to turn Bluetooth on.
     */
    @JvmStatic
    fun hasBluetoothConnectPermission(context: Context?): Boolean {
        context ?: return false
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
    }

    @JvmStatic
    fun isLocationServiceEnabled(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            ?: return false
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
            manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    /** Whether a place can be looked up from a position on this device. */
    @JvmStatic
    fun isLocationAvailable(): Boolean = Geocoder.isPresent()

    /** Whether a network interface other than loopback is up. */
    @JvmStatic
    fun isOnline(): Boolean = try {
        NetworkInterface.getNetworkInterfaces()?.toList()
            ?.any { it.isUp && !it.isLoopback } == true
    } catch (e: Exception) {
        Logger2.e(e)
        false
    }

    // ---- views ----

    @JvmStatic
    fun openUrl(context: Context?, url: String?) {
        if (context == null || url.isNullOrBlank()) return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: android.content.ActivityNotFoundException) {
            Logger2.e(e)
        }
    }

    @JvmStatic
    fun openLink(context: Context?, url: String?) = openUrl(context, url)

    /** Turns the view from [fromDegrees] to [toDegrees] about its centre, keeping the end. */
    @JvmStatic
    fun rotateTo(toDegrees: Int, fromDegrees: Int, view: View?) {
        view ?: return
        val rotation = RotateAnimation(
            fromDegrees.toFloat(), toDegrees.toFloat(),
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )
        rotation.duration = 500
        rotation.fillAfter = true
        view.startAnimation(rotation)
    }

    @JvmStatic
    fun rotateWindIcon(toDegrees: Int, fromDegrees: Int, view: View?) =
        rotateTo(toDegrees, fromDegrees, view)

    /** The icon of a device type, from the prefix of its serial number (HB, ST, SK, AR). */
    @JvmStatic
    fun iconFor(deviceType: String?): Int = when (deviceType) {
        "ST" -> R.drawable.ic_device_tempest
        "SK" -> R.drawable.ic_device_sky
        "AR" -> R.drawable.ic_device_air
        else -> R.drawable.ic_device_hub
    }

    @JvmStatic
    fun dpToPx(dp: Float, context: Context?): Float {
        context ?: return dp
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics
        )
    }

    @JvmStatic
    fun dpToPx(dp: Int, context: Context?): Float = dpToPx(dp.toFloat(), context)

    /** A list spacing of spacingDp between rows with a dividerDp line in the given colour resource. */
    @JvmStatic
    fun createListSpacing(context: Context?, spacingDp: Int, dividerDp: Int, colorRes: Int): app.presentation.common.ListSpacing =
        app.presentation.common.ListSpacing(dpToPx(spacingDp, context).toInt(), dpToPx(dividerDp, context).toInt(),
            if (context == null) 0 else ContextCompat.getColor(context, colorRes))

    /** The row spacing of the plain lists (8 dp below each row). */
    @JvmStatic
    fun getListSpacing(context: Context?): app.presentation.common.ListSpacing =
        app.presentation.common.ListSpacing(dpToPx(8, context).toInt())
}
