/*
 * Lets the user pick a spot by panning a hybrid map, shows a looked-up name for the map centre in
 * a footer, and saves that spot as an arbitrary location. The starting coordinates and name come
 * from the arguments built by newInstance. The listeners registered in onMapReady centre the
 * camera once the map loads. After a user gesture, each camera idle refreshes latitude, longitude
 * and locationName. The action button posts those three fields, stores the returned id in
 * LocationPreferences and restarts at SplashActivity, while the fragment forwards its lifecycle
 * callbacks to the embedded MapView.
 */
package com.braravio.smartweather.presentation.locationlist

import app.binding.MapScreenBinding
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.braravio.smartweather.R
import com.braravio.smartweather.presentation.home.ForecastSelectionListener
import com.braravio.smartweather.presentation.setup.setDebouncedClickListener
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.braravio.smartweather.presentation.splash.SplashActivity
import com.braravio.weatherstationsdk.sdk.model.location.ArbitraryLocation
import dagger.hilt.android.AndroidEntryPoint
import logging.Logger2
import id.LocationPreferences
import id.SettingsRepository
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import app.weather.TimeZoneUtils
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Acts as the map's ready, loaded, move-started and idle callback; as ForecastSelectionListener it
 * simply pops itself off the back stack.
 */
@AndroidEntryPoint
class LocationListMapFragment : Hilt_LocationListMapFragment(R.layout.screen_map), OnMapReadyCallback, GoogleMap.OnMapLoadedCallback,
    GoogleMap.OnCameraMoveStartedListener, ForecastSelectionListener,
    GoogleMap.OnCameraIdleListener {

    /**
     * Indeterminate and not cancelable by the user; it is shown only while postArbitraryLocation
     * is running.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Makes repeated taps return early while a save is pending. On success it stays set, because
     * the app restarts into SplashActivity.
     */
    private var saveInProgress: Boolean = false

    private var binding: MapScreenBinding? = null

    private var mapView: MapView? = null
    private var googleMap: GoogleMap? = null
    /**
     * Stays false until a gesture-driven move, so the programmatic moveCamera in onMapLoaded never
     * starts a name lookup.
     */
    private var mapReady = false
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0
    private var locationName: String = ""
    /**
     * Keeps the newest lookup so that a later camera idle can cancel it before starting another.
     */
    private var nameLookupJob: Job? = null

    @Inject
    lateinit var settingsRepository: SettingsRepository

    companion object {
        /**
         * The keys "lat", "lon" and "name" must match the ones read back in onCreateView.
         */
        fun newInstance(locationName: String, lat: Double, lng: Double) =
            LocationListMapFragment().apply {
                arguments = Bundle().apply {
                    putDouble("lat", lat)
                    putDouble("lon", lng)
                    putString("name", locationName)
                }
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(R.string.text_select_location)
        setHomeAsUpEnabled(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        progressDialog = ProgressDialog(context).apply {
            isIndeterminate = true
        }.also {
            it.setMessage(getString(R.string.please_wait))
            it.setCancelable(false)
        }

        // With no arguments, latitude and longitude stay 0.0 and the name stays empty; a missing
        // name key falls back to the three_dashes string.
        arguments?.let {
            locationName = it.getString("name", getString(R.string.three_dashes))
            latitude = it.getDouble("lat", 0.0)
            longitude = it.getDouble("lon", 0.0)
        }

        binding = MapScreenBinding.inflate(inflater, container, false)

        // Restores map state from the key that onSaveInstanceState writes.
        val mapViewBundle = savedInstanceState?.getBundle("MapViewBundleKey")
        mapView = binding?.mapView
        mapView?.apply {
            // MapView must get onCreate before it can produce a map; getMapAsync later delivers it
            // to onMapReady.
            onCreate(mapViewBundle)
            getMapAsync(this@LocationListMapFragment)
        }

        // The save suspends on a network call, so it runs in lifecycleScope; exceptions thrown
        // inside the coroutine are logged with Logger2.d and not rethrown.
        binding?.actionButton?.setDebouncedClickListener {
            try {
                lifecycleScope.launch {
                    try {
                        saveArbitraryLocation()
                    } catch (e: Exception) {
                        Logger2.d("locationlistmapfragment on create ex ${e.message}")
                    }
                }
            } catch (e: Exception) {
                Logger2.e(e)
            }
        }

        binding?.footerView?.text = locationName

        binding?.detailView?.setOnClickListener { v ->

            onSetCoordsClick(v)

        }

        return binding?.root
    }


    private fun onSetCoordsClick(view: View) {
        // Latitude, longitude and locationName start as the argument values and are updated
        // together by onCameraIdle.
        TimeZoneUtils.showFragment(
            LocationCustomNameFragment.newInstance(latitude, longitude, locationName),
            parentFragmentManager,
            R.id.content_container
        )
    }

    private suspend fun saveArbitraryLocation() {
        if (saveInProgress) return

        saveInProgress = true

        progressDialog?.show()

        // Posts whatever the three fields hold at that moment: the argument values, or the last
        // values written by onCameraIdle.
        val apiResult = settingsRepository.postArbitraryLocation(
            ArbitraryLocation(
                latitude,
                longitude,
                locationName
            )
        )

        progressDialog?.cancel()

        val response = apiResult

        // A non-null response restarts the app even when its id is null; in that case the
        // preferences are simply left unchanged.
        if (response != null) {
            response.id?.let { id ->

                val idInt = id.toInt()
                // Preferences are skipped when the fragment has no context.
                context?.let { ctx ->
                    val locationPreferences = LocationPreferences(ctx)

                    locationPreferences.isUserLocationActive = false
                    locationPreferences.type = 1
                    locationPreferences.id = idInt
                }
            }

            // NEW_TASK together with CLEAR_TASK drops the current back stack, so SplashActivity
            // starts fresh.
            startActivity(
                Intent(context, SplashActivity::class.java).addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_CLEAR_TASK
                )
            )
        } else {
            // Cleared only on failure, so the user can tap again and retry.
            saveInProgress = false

            Toast.makeText(
                context,
                R.string.text_loc_save_error,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onMapLoaded() {
        // Jumps without animation to the starting coordinates at zoom level 12.
        val myLocation = LatLng(latitude, longitude)

        googleMap?.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                myLocation,
                12f
            )
        )
    }

    // Reason 1: the camera was moved by a user gesture
    override fun onCameraMoveStarted(i: Int) {
        // Only after onCameraMoveStarted has received 1 does onCameraIdle start replacing the footer name. Until then, the
        // name passed in the arguments stays shown.
        if (i == 1) mapReady = true
    }

    override fun onCameraIdle() {
        if (mapReady) {
            // Cancels an in-flight lookup so an older, slower response cannot overwrite a newer
            // position.
            nameLookupJob?.cancel()
            nameLookupJob = lifecycleScope.launch {
                try {
                    // Read before the suspending call, on the same thread as the read inside
                    // getPublicNameOfCurrentLocation, so the coordinates match the position whose
                    // name is requested.
                    val target = googleMap?.cameraPosition?.target
                    val name = getPublicNameOfCurrentLocation()
                    // If a newer idle cancelled this job during the lookup, this throws and skips
                    // the update; the catch below logs it.
                    ensureActive()
                    locationName = name
                    target?.let {
                        latitude = it.latitude
                        longitude = it.longitude
                    }
                    binding?.footerView?.text = locationName
                } catch (e: Exception) {
                    Logger2.d("locationlistfragment oncameraidle ex ${e.message}")
                }
            }
        }
    }

    private suspend fun getPublicNameOfCurrentLocation(): String {
        val cameraPosition = googleMap?.cameraPosition

        val latitude =
            cameraPosition?.target?.latitude ?: 0.0
        val longitude =
            cameraPosition?.target?.longitude ?: 0.0

        val unknownLocation = getString(R.string.three_dashes)

        var locationName = unknownLocation

        // Rounds to six decimals before narrowing to Float; for example 47.12345678 becomes
        // 47.123457, then roughly seven significant digits survive as a Float.
        val mLatitude = BigDecimal.valueOf(latitude)
            .setScale(6, RoundingMode.HALF_UP)
            .toFloat()
        val mLongitude = BigDecimal.valueOf(longitude)
            .setScale(6, RoundingMode.HALF_UP)
            .toFloat()

        // Gives up after 2000 ms; a timeout or any other exception yields null, which leaves the
        // three_dashes name.
        val locationGeo = try {
            withTimeout(2000L) {
                settingsRepository.getLocationGeoWithOptions(
                    mLatitude,
                    mLongitude,
                    1
                )
            }
        } catch (e: Exception) {
            null
        }

        // The public name is used only when the status code is 0 and the name is non-empty;
        // otherwise the dash placeholder is returned.
        if (
            locationGeo != null &&
            locationGeo.status != null &&
            locationGeo.status?.statusCode == 0 &&
            !locationGeo.publicName.isNullOrEmpty()
        ) {
            locationName = locationGeo.publicName ?: unknownLocation
        }

        return locationName
    }

    /**
     * Until this runs, googleMap is null and none of the camera listeners are registered.
     */
    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        map.uiSettings.isMapToolbarEnabled = false
        map.mapType = GoogleMap.MAP_TYPE_HYBRID
        map.setOnMapLoadedCallback(this)
        map.setOnCameraMoveStartedListener(this)
        map.setOnCameraIdleListener(this)
    }

    override fun onStart() {
        super.onStart()
        mapView?.onStart()
    }

    override fun onStop() {
        super.onStop()
        mapView?.onStop()
    }

    override fun onPause() {
        mapView?.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        mapView?.onDestroy()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Reuses a bundle already stored under the key, or creates and attaches a new one, before
        // MapView writes into it.
        var mapViewBundle: Bundle? = outState.getBundle("MapViewBundleKey")
        if (mapViewBundle == null) {
            mapViewBundle = Bundle()
            outState.putBundle("MapViewBundleKey", mapViewBundle)
        }
        mapView?.onSaveInstanceState(mapViewBundle)
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView?.onLowMemory()
    }

    /**
     * Returns to the previous entry on the parent back stack.
     */
    override fun onForecastSelected() {
        parentFragmentManager.popBackStack()
    }
}
