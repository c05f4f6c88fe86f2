/*
 * Runs a required location step: it asks for fine location, checks that location services are on,
 * then routes either to a background-location step or to hub Bluetooth setup. The primary button
 * starts the permission request, and the result callback continues on a grant or, on a denial,
 * offers a dialog that opens this app's system settings page. If location services are off, a
 * second dialog leads to system location settings. Nothing here re-runs the checks when the user
 * comes back from settings, so they must tap continue again.
 */
package com.braravio.smartweather.presentation.setup

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.braravio.smartweather.R
import app.binding.CardItemBinding
import logging.Logger2
import util.hasBackgroundLocationPermission
import util.isBackgroundLocationRequired
import util.isLocationEnabled

class SetupLocationsRequiredFragment : Fragment() {

    private var binding: CardItemBinding? = null

    /**
     * Supplies forMain, which is passed on unchanged to hub Bluetooth setup.
     */
    private val navArgs : SetupLocationsRequiredArgs by navArgs()

    /**
     * Reached only once fine location is granted and location services are on. A missing
     * background permission, when one is required, sends the user to the extra step first.
     */
    private fun navigateWhenLocationEnabled() {
        if (isBackgroundLocationRequired() && !hasBackgroundLocationPermission(context)) {
            findNavController().navigate(SetupLocationsRequiredDirections.noArgsAction())
        } else {
            findNavController().navigate(SetupLocationsRequiredDirections.hubSetupBluetoothAction(navArgs.forMain))
        }
    }

    private fun checkLocationEnabled() {
        // Location services that are off stop the flow at a dialog, and no navigation happens
        // until the user taps continue again.
        if (!isLocationEnabled(context)) {
            showLocationServicesDialog()
        } else {
            navigateWhenLocationEnabled()
        }
    }

    //----------------------------------
    // APP SETTINGS / SYSTEM SETTINGS
    //----------------------------------
    private fun openAppDetailsSettings() {
        // startActivity throws ActivityNotFoundException when nothing handles the intent; the
        // error is logged and the user stays on this card.
        try {
            context?.let {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // A "package" URI built from this app's package name makes the settings screen
                // open on this app's own details page.
                val uri = Uri.fromParts("package", it.packageName, null)
                intent.data = uri
                startActivity(intent)
            }
        } catch (e: Exception) {
            Logger2.e(e)
        }
    }

    private fun openLocationSourceSettings() {
        try {
            startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) // Opens system settings
        } catch (e: Exception) {
            Logger2.e(e)
        }
    }

    private fun showAppSettingsDialog() {
        // The let yields the builder, or null when detached, so ?.show() builds and shows the
        // dialog only while a context exists. With only a positive button, dismissing the dialog
        // leaves the user on this card.
        context?.let { ctx ->
            AlertDialog.Builder(ctx)
                .setTitle(R.string.location_permissions_title)
                .setMessage(R.string.location_permissions_message)
                .setPositiveButton(R.string.settings_button_text) { _, _ -> openAppDetailsSettings() }
        }?.show()
    }

    private fun showLocationServicesDialog() {
        context?.let { ctx ->
            AlertDialog.Builder(ctx)
                .setTitle(R.string.location_services_disabled_title)
                .setMessage(R.string.location_services_disabled_message)
                .setPositiveButton(R.string.settings_button_text) { _, _ -> openLocationSourceSettings() }
        }?.show()
    }

    //region LIFECYCLE
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = CardItemBinding.inflate(inflater, container, false)
        binding?.let { binding ->

            binding.buttons.apply {
                secondaryButton1.visibility = View.INVISIBLE
                secondaryButton2.visibility = View.VISIBLE
                primaryButton.setText(R.string.continue_text)
            }

            binding.apply {

                imageView.setImageResource(R.drawable.wind_bg_minimal)
                subtitleText.setText(R.string.change_location_settings_message)
                titleText.setText(R.string.location_permissions_title)

                // 10 is the location permission request code
                buttons.primaryButton.setDebouncedClickListener { requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    10
                ) }
            }
        }

        return binding?.root
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            10 -> {
                // A result whose first permission is something else, or whose arrays are empty, is
                // ignored.
                if (permissions.getOrNull(0) == Manifest.permission.ACCESS_FINE_LOCATION) {
                    if (grantResults.getOrNull(0) == PackageManager.PERMISSION_GRANTED) {
                        checkLocationEnabled()
                    } else {
                        // A denial can no longer be undone from inside the app once the system
                        // stops prompting, so the dialog points to the app settings page instead.
                        showAppSettingsDialog()
                    }
                }
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding after the view is destroyed stops the fragment from holding the old
        // view hierarchy while it sits on the back stack.
        binding = null
    }
    //endregion
}
