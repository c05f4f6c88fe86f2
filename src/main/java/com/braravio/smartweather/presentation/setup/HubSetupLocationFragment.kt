/*
 * Lets the user pick a point on a hybrid Google map and passes the chosen coordinates on: back to
 * the calling activity as a result when `args.forSettings` is set, or forward to the hub naming
 * screen during setup. The map view and the location client follow the fragment's lifecycle
 * callbacks. The camera is centred either on the coordinates passed in the arguments or on the
 * device's last known location, from whichever of `onConnected` and `onMapReady` finds both ready.
 * Pressing the button rounds the camera target, fetches elevation and, during setup, a place name,
 * each capped at two seconds, while a progress dialog shows.
 */
package com.braravio.smartweather.presentation.setup

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.station.manager.AuthSession
import app.binding.MapPanelBinding
import com.google.gson.reflect.TypeToken
import com.android.volley.Response
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.gson.JsonParseException
import com.braravio.smartweather.R
import dagger.hilt.android.AndroidEntryPoint
import id.SettingsRepository
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import app.network.WeatherApi
import app.weather.TimeZoneUtils
import com.google.gson.Gson
import java.math.BigDecimal
import java.math.RoundingMode
import javax.inject.Inject
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

@AndroidEntryPoint(Fragment::class)
class HubSetupLocationFragment : Hilt_HubSetupLocationFragment(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks {

    /**
     * Navigation arguments: `forSettings` picks the mode, `lat` and `lon` give the starting point
     * in settings mode, and `hubSerial` is only forwarded to the next screen.
     */
    private val args: HubSetupLocationFragmentArgs by navArgs()
    @Inject
    lateinit var settingsRepository: SettingsRepository

    private var binding: MapPanelBinding? = null

    private var mapView: MapView? = null
    private var googleMap: GoogleMap? = null
    /**
     * Gates the select button; it becomes true once the camera has been positioned or has come to
     * rest after a move.
     */
    private var locationApplied = false
    private var googleApiClient: GoogleApiClient? = null
    private var progressDialog: ProgressDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Building API Client
        googleApiClient = context?.let {
            // Built only when the fragment has a context; if it is null, `onStart` and `onStop` do
            // nothing to it and no last-location move ever happens.
            GoogleApiClient.Builder(it)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener { }
                .addApi(LocationServices.API)
                .build()
        }

        progressDialog = ProgressDialog(context).apply {
            isIndeterminate = true
            setMessage(getString(R.string.please_wait))
        }

        binding = MapPanelBinding.inflate(inflater, container, false)

        // In settings mode the button is relabelled; the setup label comes from the layout.
        if (args.forSettings) {
            binding?.btnSetCoords?.text = getString(R.string.map_panel_set_location)
        }

        binding?.btnSetCoords?.setDebouncedClickListener {
            // The camera centre is the selected point; a missing map yields 0.0, which the check
            // below rejects.
            val lat = googleMap?.cameraPosition?.target?.latitude ?: 0.0
            val lng = googleMap?.cameraPosition?.target?.longitude ?: 0.0

            // A target of exactly (0.0, 0.0) is treated as "no location yet", so that point can
            // never be selected.
            if (locationApplied && (lat != 0.0 || lng != 0.0)) {
                // Rounded half-up to six decimals before conversion to Float, e.g. 12.3456789
                // becomes 12.345679; the elevation request below still uses the unrounded doubles.
                val selectedLat = BigDecimal.valueOf(lat)
                    .setScale(6, RoundingMode.HALF_UP).toFloat()
                val selectedLon = BigDecimal.valueOf(lng)
                    .setScale(6, RoundingMode.HALF_UP).toFloat()

                // Launch fetching elevation (and for setup mode, geo name as well) in a coroutine
                lifecycleScope.launch {
                    // A request that does not answer within 2000 ms gives elevation 0.0 rather
                    // than failing the selection.
                    val elevation = try {
                        withTimeout(2000L) {
                            fetchElevation(lat, lng)
                        }
                    } catch (e: TimeoutCancellationException) {
                        0.0
                    }.toFloat()

                    // Settings mode skips the place-name lookup and returns straight to the
                    // caller.
                    if (args.forSettings) {
                        progressDialog?.cancel()
                        setResultAndFinish(selectedLat, selectedLon, elevation)
                    } else {
                        var locationName: String? = null
                        // A timeout gives a null response, so the next screen gets a null name.
                        val locationResponse = try {
                            withTimeout(2000L) {
                                settingsRepository.getLocationGeo(selectedLat, selectedLon)
                            }
                        } catch (e: TimeoutCancellationException) {
                            null
                        }
                        // Only status code 0 is accepted; any other status leaves `locationName`
                        // null.
                        if (locationResponse?.status?.statusCode == 0) {
                            locationName = locationResponse.publicName
                        }
                        // The dialog is cancelled on both paths before leaving this screen.
                        progressDialog?.cancel()

                        val action =
                            HubSetupLocationFragmentDirections.toHubSetupName(
                                locationName,
                                elevation,
                                args.hubSerial,
                                selectedLat,
                                selectedLon
                            )
                        findNavController().navigate(action)
                    }
                }
                // Shown after `launch` returns, while the lookups are still pending; the coroutine
                // cancels it once they finish.
                progressDialog?.show()
            } else {
                // Shown while `locationApplied` is still false or the target is (0, 0).
                TimeZoneUtils.showDialog(
                    context,
                    getString(R.string.map_panel_error_msg_wait_location_found),
                    getString(R.string.error)
                )
            }
        }

        // Restores the map's own state from the nested bundle written in `onSaveInstanceState`.
        val mapViewBundle = savedInstanceState?.getBundle(MAPVIEW_BUNDLE_KEY)

        binding?.let {
            mapView = it.mapView
            mapView?.onCreate(mapViewBundle)
            mapView?.getMapAsync(this)
        }

        return binding?.root
    }

    /**
     * `MapView` needs each lifecycle event forwarded by hand; this and the overrides below do
     * that.
     */
    override fun onDestroy() {
        mapView?.onDestroy()
        super.onDestroy()
    }

    /**
     * Returns the coordinates and elevation as Float extras under "lat", "lng" and "elevation",
     * then closes the host activity.
     */
    private fun setResultAndFinish(lat: Float, lon: Float, elevation: Float) {
        val result = Intent().apply {
            putExtra("lat", lat)
            putExtra("lng", lon)
            putExtra("elevation", elevation)
        }
        activity?.setResult(Activity.RESULT_OK, result)
        activity?.finish()
    }

    /**
     * Bridges the callback-based `WeatherApi` call into a suspend function; the coroutine resumes
     * only when the listener delivers a value.
     */
    private suspend fun fetchElevation(lat: Double, lon: Double): Double =
        suspendCoroutine { cont ->
            WeatherApi.fetchElevation(
                context,
                AuthSession.getInstance().getToken(),
                lat,
                lon,
                ElevationResponseListener(ElevationCallback(cont))
            )
        }

    // Helper class to deliver the result back to the coroutine without referencing any parent instance.
    private class ElevationCallback(
        private val continuation: Continuation<Double>
    ) {
        /**
         * Resumes the suspended `fetchElevation` call with the parsed value.
         */
        fun deliver(elevation: Double) {
            continuation.resume(elevation)
        }
    }

    // Static nested class for the Volley Response.Listener, which parses the JSON and calls back.
    private class ElevationResponseListener(
        private val callback: ElevationCallback
    ) : Response.Listener<String?> {
        override fun onResponse(response: String?) {
            parseElevation(response)
        }

        fun parseElevation(response: String?) {
            // An empty or null body is reported as elevation 0.0.
            if (response == null || response.isEmpty()) {
                callback.deliver(0.0)
                return
            }
            val type = ElevationTypeToken().type
            val gson = Gson()
            try {
                // Gson reads JSON numbers in an untyped map as Double, so a numeric "elevation"
                // passes the cast; a missing key or a non-numeric value gives 0.0.
                val result: Map<String, Any> = gson.fromJson(response, type)
                callback.deliver(result["elevation"] as? Double ?: 0.0)
            } catch (e: JsonParseException) {
                callback.deliver(0.0)
            }
        }
    }

    // Token class for capturing the type of the expected JSON map.
    private class ElevationTypeToken : TypeToken<Map<String, Any>>()

    override fun onPause() {
        mapView?.onPause()
        super.onPause()
    }

    override fun onConnectionSuspended(i: Int) {
        // not used
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView?.onLowMemory()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Keeps the map state in its own bundle under `MAPVIEW_BUNDLE_KEY`, creating and attaching
        // that bundle on first save.
        var mapViewBundle = outState.getBundle(MAPVIEW_BUNDLE_KEY)
        if (mapViewBundle == null) {
            mapViewBundle = Bundle()
            outState.putBundle(MAPVIEW_BUNDLE_KEY, mapViewBundle)
        }

        mapView?.onSaveInstanceState(mapViewBundle)
    }

    /**
     * The client connects here, so `onConnected` can fire before or after `onMapReady`.
     */
    override fun onStart() {
        super.onStart()
        googleApiClient?.connect()
        mapView?.onStart()
    }

    override fun onStop() {
        super.onStop()
        googleApiClient?.disconnect()
        mapView?.onStop()
    }

    /**
     * During setup the map starts from the device's location; in settings mode the argument
     * coordinates are used in `onMapReady` instead.
     */
    override fun onConnected(bundle: Bundle?) {
        if (!args.forSettings) {
            moveToLastLocation()
        }
    }

    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        googleMap?.mapType = GoogleMap.MAP_TYPE_HYBRID
        // Any camera movement that comes to rest marks a location as chosen, even when no device
        // location was found.
        googleMap?.setOnCameraIdleListener {
            locationApplied = true
        }

        // If we have location access permissions, show a blue dot for the device's location
        if (context?.let {
                ContextCompat.checkSelfPermission(
                    it,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            } == PackageManager.PERMISSION_GRANTED) {
            googleMap?.isMyLocationEnabled = true
        }

        // Settings mode trusts the passed coordinates at once, so selection is allowed
        // immediately.
        if (args.forSettings) {
            locationApplied = true
            googleMap?.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(
                        args.lat.toDouble(), args.lon.toDouble()
                    ), MAX_ZOOM_LEVEL.toFloat()
                )
            )
        } else if (googleApiClient?.isConnected == true) {
            moveToLastLocation()
        }
    }

    /**
     * Requires the fine-location permission and a known last location; otherwise the camera stays
     * where it is and `locationApplied` is unchanged. If the map is not ready yet, the flag is
     * still set but the camera move does nothing until `onMapReady` calls this again.
     */
    private fun moveToLastLocation() {
        val ctx = context
        val client = googleApiClient
        if (client != null && ctx != null) {
            if (ContextCompat.checkSelfPermission(
                    ctx,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
                == PackageManager.PERMISSION_GRANTED) {
                val lastLocation = LocationServices.FusedLocationApi
                    .getLastLocation(client)
                if (lastLocation != null) {
                    locationApplied = true
                    googleMap?.moveCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            LatLng(
                                lastLocation.latitude,
                                lastLocation.longitude
                            ), MAX_ZOOM_LEVEL.toFloat()
                        )
                    )
                }
            }
        }
    }

    companion object {
        private const val MAPVIEW_BUNDLE_KEY = "MapViewBundleKey"
        /**
         * The zoom level used for both the argument-based and the last-location camera moves.
         */
        private const val MAX_ZOOM_LEVEL = 20
    }
}
