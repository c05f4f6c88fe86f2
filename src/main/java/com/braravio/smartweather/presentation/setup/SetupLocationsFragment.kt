/*
 * Shows a card asking for precise location access during setup, and both of its buttons lead to
 * the same default setup destination. Continue checks ACCESS_FINE_LOCATION and navigates at once
 * when it is already granted; otherwise it asks the system, and the result callback navigates only
 * on a grant. "No thanks" navigates without asking. A denial leaves the user on this card.
 */
package com.braravio.smartweather.presentation.setup

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.braravio.smartweather.R
import app.binding.CardItemBinding

class SetupLocationsFragment : Fragment() {

    /**
     * Set in onCreateView and null until the view exists.
     */
    private var binding: CardItemBinding? = null

    //region METHODS
    //-- LOCATION PERMISSIONS --
    private fun checkLocationPermission() {
        // With no context the let yields null, which is not equal to PERMISSION_GRANTED, so the
        // request branch runs.
        if (context?.let { ContextCompat.checkSelfPermission(it, Manifest.permission.ACCESS_FINE_LOCATION) } == PackageManager.PERMISSION_GRANTED) {
            findNavController().navigate(SetupNavigationActions.defaultAction())
        } else {
            // 10 is the location permission request code
            requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                10
            )
        }
    }


    //endregion

    //region LIFECYCLE
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = CardItemBinding.inflate(inflater, container, false)
        binding?.let { binding ->

            binding.buttons.apply {
                // INVISIBLE rather than GONE keeps the hidden button's space, so the remaining
                // buttons keep their layout positions.
                secondaryButton1.visibility = View.INVISIBLE
                secondaryButton2.visibility = View.VISIBLE
                secondaryButton2.setText(R.string.no_thanks)
                primaryButton.setText(R.string.continue_text)
            }

            binding.apply {

                imageView.setImageResource(R.drawable.wind_bg_minimal)
                subtitleText.setText(R.string.optimal_forecast_accuracy_details)
                titleText.setText(R.string.optimal_forecast_accuracy_title)

                buttons.primaryButton.setDebouncedClickListener { checkLocationPermission() }
                buttons.secondaryButton2.setDebouncedClickListener { findNavController().navigate(SetupNavigationActions.defaultAction()) }
            }
        }

        return binding?.root
    }

    //region PERMISSIONS
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            10 -> {
                // Only the first entry is examined, and getOrNull keeps an empty result array from
                // throwing; in that case nothing happens and the card stays.
                if (permissions.getOrNull(0) == Manifest.permission.ACCESS_FINE_LOCATION) {
                    if (grantResults.getOrNull(0) == PackageManager.PERMISSION_GRANTED) {
                        findNavController().navigate(SetupNavigationActions.defaultAction())
                    }
                }
            }
            else -> { }
        }

        // The superclass still gets every result, including ones with other request codes.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
    //endregion
    //endregion
}
