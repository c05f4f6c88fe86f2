/*
 * Shows a suggested location name in an editable form. On Continue, it posts an arbitrary location
 * built from the latitude and longitude arguments and the typed name, then stores the returned id
 * in LocationPreferences. The app then restarts at SplashActivity whether or not the save
 * succeeded. Instances should come from newInstance so the lat, lon and name arguments exist. The
 * click handler runs the suspend save in lifecycleScope and logs any exception before restarting.
 */
package com.braravio.smartweather.presentation.locationlist

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.braravio.smartweather.R
import com.braravio.smartweather.presentation.home.ForecastSelectionListener
import com.braravio.smartweather.presentation.setup.setDebouncedClickListener
import com.braravio.smartweather.presentation.splash.SplashActivity
import com.braravio.weatherstationsdk.sdk.model.location.ArbitraryLocation
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import app.binding.SearchFormBinding
import id.LocationPreferences
import id.SettingsRepository
import javax.inject.Inject
import kotlinx.coroutines.launch
import logging.Logger2

@AndroidEntryPoint
class LocationCustomNameFragment : Hilt_LocationCustomNameFragment(R.layout.search_form), ForecastSelectionListener {
    @Inject
    lateinit var settingsRepository: SettingsRepository

    private var binding: SearchFormBinding? = null
    /**
     * Set on the first accepted tap; together with disabling the button, it keeps a single save in
     * flight.
     */
    private var saving = false

    /**
     * Only an empty string is rejected; a name made only of spaces, such as "  ", passes.
     */
    private fun isNameValid(name: String): Boolean {
        return name.isNotEmpty()
    }

    /**
     * An invalid name returns without posting, so the caller restarts with nothing saved. A null
     * response shows a toast and leaves preferences unchanged; so does a response whose id is
     * null. On success, the device location is marked inactive and the stored location becomes
     * type 1 with the new id.
     */
    private suspend fun saveArbitraryLocationWithCustomName(lat: Double, lon: Double, name: String) {
        if (!isNameValid(name)) return

        val postLocationResponse = settingsRepository.postArbitraryLocation(ArbitraryLocation(lat, lon, name))
        if (postLocationResponse == null) {
            Toast.makeText(context, R.string.setup_location_add_failed, Toast.LENGTH_SHORT).show()
            return
        }

        postLocationResponse.id?.let {
            // If the fragment has no context by the time the post returns, nothing is stored.
            context?.let { androidContext ->
                with(LocationPreferences(androidContext)) {
                    isUserLocationActive = false
                    type = 1
                    id = it
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = SearchFormBinding.inflate(inflater, container, false).apply {
            // The empty default covers a missing key; with no arguments bundle at all, the text is
            // set to null.
            text1.text = arguments?.getString(KEY_NAME, "")
            actions.primaryButton.setText(R.string.common_continue)
            actions.primaryButton.setDebouncedClickListener {
                if (saving) return@setDebouncedClickListener
                saving = true
                actions.primaryButton.isEnabled = false
                lifecycleScope.launch {
                    try {
                        // getDouble already yields 0.0 for a missing key; the elvis fallback
                        // covers a null bundle, so both give 0.0.
                        saveArbitraryLocationWithCustomName(
                            arguments?.getDouble(KEY_LAT) ?: 0.0,
                            arguments?.getDouble(KEY_LON) ?: 0.0,
                            input.text.toString())
                    } catch (exception: Exception) {
                        Logger2.e(exception)
                    }
                    // Runs after success, failure or a caught exception. It replaces the task so
                    // the user cannot navigate back to this form.
                    startActivity(Intent(context, SplashActivity::class.java).apply {
                        // clear the back stack and restart from the splash screen
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    })
                }
            }
        }
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setTitle(R.string.setup_location_name_title)
        setHomeAsUpEnabled(true)
    }

    /**
     * Returns to the previous back-stack entry of the parent fragment manager.
     */
    override fun onForecastSelected() {
        parentFragmentManager.popBackStack()
    }

    companion object {
        private const val KEY_NAME = "name"
        private const val KEY_LAT = "lat"
        private const val KEY_LON = "lon"

        /**
         * Packs the coordinates and the suggested name into the arguments that onCreateView and
         * the save read back under the same keys.
         */
        fun newInstance(lat: Double, lon: Double, name: String): LocationCustomNameFragment {
            val bundle = Bundle()
            bundle.putDouble(KEY_LAT, lat)
            bundle.putDouble(KEY_LON, lon)
            bundle.putString(KEY_NAME, name)

            return LocationCustomNameFragment().apply { arguments = bundle }
        }
    }
}
