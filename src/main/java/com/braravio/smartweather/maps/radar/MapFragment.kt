/*
 * Shows a Google map centred on coordinates passed in the fragment arguments, with precipitation
 * radar frames drawn as tile overlays that a slider and a play/pause button step through.
 * onMapReady configures the map and starts fetchTimerange, which polls the radar API for frame
 * timestamps every five minutes while the fragment is resumed and rebuilds the slider on the main
 * thread. Slider changes go to seekToFrame, which alternates between two overlays so the next
 * frame loads under a transparent layer before it is shown. Playback advances the slider on a
 * timer, camera moves pause it and camera idle resumes it. MapView lifecycle calls are forwarded
 * from the fragment lifecycle.
 */
package com.braravio.smartweather.maps.radar

import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.TileOverlay
import com.google.android.gms.maps.model.TileOverlayOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.braravio.smartweather.R
import com.braravio.smartweather.presentation.home.MainViewModel
import com.braravio.smartweather.presentation.home.ToolbarFragment
import com.braravio.smartweather.presentation.locationlist.LocationListFragment
import app.binding.DetailScreenBinding
import app.map.CachingTileProvider
import app.map.MapStyleSelector
import app.map.MapTypePrefs
import app.map.TimestampParser
import app.weather.LocationUtils
import app.weather.TimeZoneUtils
import app.weather.TimeFormat
import logging.Logger2
import radar.RadarApiHolder
import theme.AppTheme
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.time.ZoneOffset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Acts as its own map and camera callbacks: onCreateView requests the map asynchronously, and
 * onMapReady registers this fragment as the camera listeners.
 */
class MapFragment : ToolbarFragment(R.layout.detail_screen), OnMapReadyCallback,
    GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveListener,
    GoogleMap.OnCameraMoveStartedListener {
    /**
     * Set in onCreateView and cleared in onDestroyView; every use goes through ?. so view updates
     * after the view is gone do nothing.
     */
    private var binding: DetailScreenBinding? = null
    private var googleMap: GoogleMap? = null
    private var mapView: MapView? = null
    private val viewModel: MainViewModel by activityViewModels()

    /**
     * Overlay currently shown, at transparency 0, paired with currentTiles.
     */
    private var frameOverlay: TileOverlay? = null

    /**
     * The other overlay, kept at transparency 1 and paired with previousTiles, so the next seek
     * can reuse it instead of adding a third overlay.
     */
    private var previousOverlay: TileOverlay? = null

    /**
     * setupSlider compares currentTiles with tileSource by identity to decide whether the overlay
     * must be replaced.
     */
    private var currentTiles: CachingTileProvider? = null
    private var previousTiles: CachingTileProvider? = null

    /**
     * Empty until the first fetch completes.
     */
    private var timestamps: List<String> = emptyList()
    private var currentIndex = 0
    /**
     * Provider whose active request count playback waits on; replaced on each fetch and set to
     * currentTiles after each seek.
     */
    private var tileSource = CachingTileProvider(currentIndex, timestamps)

    /**
     * Condition of the fetch loop; cleared in onPause, onStop and onDestroyView, set in onStart
     * and onResume.
     */
    private var isResumed = true

    private var isPlaying = false
    /**
     * Records that a camera move paused playback, so onCameraIdle restarts it only in that case.
     */
    private var resumeAfterStart = false


    /**
     * Empty; present because the fragment is registered as the camera move listener.
     */
    override fun onCameraMove() {
    }

    private fun fetchTimerange() {

        // Cancelling the earlier job keeps at most one poll loop running.
        fetchJob?.cancel()
        fetchJob = lifecycleScope.launch {
            // isResumed is checked only before each request, so after a pause the loop ends when
            // the current five-minute delay runs out.
            while (isResumed) {
                try {
                    run {
                        // Any exception from the request or the steps below is logged, and the
                        // loop still waits and retries.
                        val data =
                            RadarApiHolder.api.getPrecipFrames("RADAR_API_KEY_PLACEHOLDER")

                        timestamps = data.timestamps
                        // Starts on the last frame: 12 timestamps give index 11, an empty list
                        // gives 0.
                        currentIndex = maxOf(timestamps.size - 1, 0)
                        // A new provider on every fetch, so setupSlider sees a different identity
                        // and replaces the overlay.
                        tileSource = CachingTileProvider(currentIndex, timestamps)
                        // setupSlider touches the map and views, so it runs in its own coroutine
                        // on the main dispatcher.
                        lifecycleScope.launch(Dispatchers.Main) {
                            setupSlider()
                        }
                        Log.d("RadarAndroidView", "fetchTimerange: $timestamps")


                    }
                } catch (e: Exception) {
                    Logger2.e(e)
                }
                delay(5L * 60 * 1000) // fetch every 5 minutes
            }

        }
    }

    /**
     * Attaches the overlay for tileSource and configures the slider and play button for the latest
     * timestamps; any exception is logged and swallowed.
     */
    private fun setupSlider() {
        try {
            // The first fetch attaches the overlay. A fetch with a new provider replaces the
            // overlay, otherwise only its tile cache is cleared so tiles are fetched again.
            if (currentTiles !== tileSource) {
                frameOverlay?.remove()
                frameOverlay = null
            }
            // If the map is not ready, addTileOverlay yields null and frameOverlay stays null, so
            // the next fetch tries again.
            if (frameOverlay == null) {
                frameOverlay =
                    googleMap?.addTileOverlay(
                        TileOverlayOptions()
                            .fadeIn(false)
                            .tileProvider(tileSource)
                    )
                currentTiles = tileSource

            } else {
                frameOverlay?.clearTileCache()

            }

            binding?.slider?.apply {
                valueFrom = 0f
                // One slider step per frame, from 0 to the last index, with at least one step.
                valueTo = maxOf(timestamps.size - 1, 1).toFloat()
                // 13 timestamps give a range 0 to 12; a single timestamp gives 0 to 1 with the
                // slider disabled.
                isEnabled = timestamps.size > 1
                stepSize = 1f
                // currentIndex never exceeds valueTo, keeping the value inside the slider's range.
                value = currentIndex.toFloat()

                // remove any previous listeners
                clearOnChangeListeners()

                // listen for manual slider movements
                addOnChangeListener { _, value, _ ->
                    seekToFrame(value.toInt())
                    updateTimeLabel()
                }

            }
            // While playing, the icon keeps the pause handler set by startPlayback.
            if (!isPlaying) binding?.icon?.setOnClickListener {
                startPlayback()
            }

            updateTimeLabel()
        } catch (e: Exception) {
            Logger2.e(e)
        }
    }

    /**
     * Parses the current frame's timestamp as UTC; the subtitle shows a short date and time, the
     * title an elapsed-time text from TimeFormat. A null parse leaves both labels unchanged.
     */
    private fun updateTimeLabel() {

        val zdt = TimestampParser.parse(timestamps[currentIndex])
        if (zdt != null) {
            // The zone abbreviation comes from the current time in the default zone, not from the
            // frame's time.
            val timeZoneShort =
                SimpleDateFormat("z").format(java.util.Date(System.currentTimeMillis()))
            val formattedDate =
                DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)
                    .format(java.util.Date.from(zdt.toInstant(ZoneOffset.ofHours(0))))
            val formattedDateTimeZone = "$formattedDate $timeZoneShort"
            binding?.apply {
                subtitleText.setText(formattedDateTimeZone)
                // formatElapsedMinutes receives epoch milliseconds, hence the multiplication by
                // 1000.
                titleText.setText(
                    TimeFormat.formatElapsedMinutes(
                        zdt.toEpochSecond(
                            ZoneOffset.ofHours(
                                0
                            )
                        ) * 1000L
                    )
                )
            }

        }

    }

    /**
     * Cancels any running loop so only one advances the slider, then switches the icon and click
     * handler to pause.
     */
    private fun startPlayback() {
        playbackJob?.cancel()
        isPlaying = true
        binding?.icon?.setImageResource(R.drawable.kc_ic_btn_pause)
        binding?.icon?.setOnClickListener {
            pausePlayback()
        }

        // Each tick waits 250 ms, then up to 3000 ms more in 50 ms steps while tileSource reports
        // active requests, then moves the slider. Setting the slider value fires its listener,
        // which calls seekToFrame and updateTimeLabel.
        playbackJob = lifecycleScope.launch {
            while (true) {
                delay(250)
                // wait until no active tile requests
                var waited = 0L
                // tileSource is by now the provider of the shown frame, set at the end of
                // seekToFrame.
                while (tileSource.getActiveRequests().get() > 0 && waited < 3000) {
                    delay(50)
                    waited += 50
                }


                // wrap around to the first frame after reaching the end
                if ((binding?.slider?.value ?: 0f) >= (timestamps.size - 1).toFloat()) {
                    delay(500) // brief pause on the last frame
                    binding?.slider?.value = 0f
                } else {
                    binding?.slider?.let { it.value = it.value + 1 }


                }
            }
        }
    }

    /**
     * Restores the play icon and handler before cancelling the loop.
     */
    private fun pausePlayback() {
        isPlaying = false
        binding?.icon?.setImageResource(R.drawable.kc_ic_btn_play)
        binding?.icon?.setOnClickListener {
            startPlayback()
        }

        playbackJob?.cancel()

    }

    /**
     * Double-buffers frames. The first seek has no previous overlay, so the overlay from
     * setupSlider becomes previous and a new transparent one is added; later seeks reuse the
     * hidden overlay, give its provider the latest timestamps, pass currentIndex to setZoom and
     * clear its cache so tiles are requested again.
     */
    private fun seekToFrame(index: Int) {

        if (timestamps.isEmpty()) return
        currentIndex = index

        // The frame being left is fully visible and the overlay for the new index starts fully
        // transparent; the end of this method shows the new one and hides the one left.
        frameOverlay?.setTransparency(0f)

        // swap the two overlays: the shown one becomes the previous one
        val inactive = previousOverlay
        val inactiveTiles = previousTiles
        previousOverlay = frameOverlay
        previousTiles = currentTiles

        if (inactive != null && inactiveTiles != null) {
            inactive.setTransparency(1f)
            inactiveTiles.setTimestamps(timestamps)
            inactiveTiles.setZoom(currentIndex)

            inactive.clearTileCache()
            frameOverlay = inactive
            currentTiles = inactiveTiles
        } else {

            // Reached only while no second overlay exists; afterwards the two overlays alternate.
            val tiles = CachingTileProvider(currentIndex, timestamps)

            // create the new overlay fully transparent
            frameOverlay = googleMap?.addTileOverlay(
                TileOverlayOptions()
                    .fadeIn(false)
                    .tileProvider(tiles)
                    .transparency(1f)
                    .visible(true)
            )
            currentTiles = tiles


        }
        // Keeps playback waiting on the requests of the frame now shown.
        currentTiles?.let { tileSource = it }
        frameOverlay?.setTransparency(0f)
        previousOverlay?.setTransparency(1f)

    }

    /**
     * Replaces the fragment in content_frame with the location list; addToBackStack is not called.
     */
    private fun openLocationList(view: View) {
        parentFragmentManager
            .beginTransaction()
            .replace(R.id.content_frame, LocationListFragment.newInstance(state = 9))
            .commit()
    }

    /**
     * The sheet's peek height is 0, so it stays hidden until this sets it expanded.
     */
    private fun expandBottomSheet(view: BottomSheetBehavior<*>, it: View) {
        view.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Any move start, whatever its reason, pauses playback.
     */
    override fun onCameraMoveStarted(reason: Int) {
        if (isPlaying) {
            pausePlayback()
            resumeAfterStart = true
        }

    }

    override fun onCameraIdle() {

        if (!isPlaying && resumeAfterStart) {
            resumeAfterStart = false
            startPlayback()
        }

    }

    /**
     * The fragment can outlive its view, so references to the map, overlays and binding are
     * dropped here; clearing isResumed ends the fetch loop after its current delay.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        mapView?.onDestroy()
        mapView = null
        googleMap = null
        frameOverlay?.remove()
        frameOverlay = null
        previousOverlay?.remove()
        previousOverlay = null
        isResumed = false
        playbackJob?.cancel()
        isPlaying = false
        binding = null

    }

    /**
     * Forwards to the MapView before the fragment's own onPause.
     */
    override fun onPause() {
        mapView?.onPause()
        super.onPause()
        isResumed = false
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
        isResumed = true
        // Restarts polling only once the map exists, since onMapReady starts the first fetch, and
        // only if the previous loop has ended.
        if (googleMap != null && fetchJob?.isActive != true) fetchTimerange()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView?.onLowMemory()
    }

    /**
     * The MapView must receive onCreate with its saved state before any other lifecycle call.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DetailScreenBinding.inflate(inflater, container, false)
        mapView = binding?.mapView
        var mapViewBundle: Bundle? = null
        if (savedInstanceState != null) {
            mapViewBundle = savedInstanceState.getBundle(MAP_VIEW_BUNDLE_KEY)
        }
        mapView?.onCreate(mapViewBundle)


        mapView?.getMapAsync(this)
        return binding?.root

    }

    /**
     * MapView state is stored in a nested bundle under its own key, read back in onCreateView.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        var mapViewBundle = outState.getBundle(MAP_VIEW_BUNDLE_KEY)
        if (mapViewBundle == null) {
            mapViewBundle = Bundle()
            outState.putBundle(MAP_VIEW_BUNDLE_KEY, mapViewBundle)
        }

        mapView?.onSaveInstanceState(mapViewBundle)
    }


    override fun onStart() {
        super.onStart()
        mapView?.onStart()
        isResumed = true
    }

    /**
     * Configures map type, listeners, padding and dark style, centres the camera, optionally adds
     * a marker, and starts fetching last because setupSlider adds the overlay to this map.
     */
    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        map.getUiSettings().isZoomControlsEnabled = false
        requireContext().let {
            map.setMapType(
                MapTypePrefs.getGlMapType(it)
            )
        }

        googleMap!!.setOnCameraMoveStartedListener(this)
        googleMap!!.setOnCameraIdleListener(this)
        googleMap!!.setOnCameraMoveListener(this)


        // Adds 88 dp of bottom padding, which shifts the map's controls and camera centre upward.
        googleMap!!.setPadding(
            0, 0, 0, TimeZoneUtils.dpToPx(
                88f,
                context
            ).toInt()
        )
        val currentMode = this.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK

        LocationUtils.isDarkTheme(
            requireContext(),
            false
        )
        // The dark map style is applied only when the system uses night mode.
        if (currentMode == Configuration.UI_MODE_NIGHT_YES) {

            googleMap?.setMapStyle(
                MapStyleOptions.loadRawResourceStyle(
                    requireContext(),
                    R.raw.map_style_dark
                )
            )

        }

        // Missing arguments default to 0.0.
        val lat = arguments?.getDouble("lat") ?: 0.0
        val lon = arguments?.getDouble("lon") ?: 0.0

        googleMap?.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(lat, lon),
                DEFAULT_ZOOM.toFloat()
            )
        )
        val shouldShowMarker = arguments?.getBoolean("showMarker") == true

        if (shouldShowMarker) {
            LocationUtils.getBitmapFromResource(
                context,
                com.braravio.smartweather.R.drawable.kc_bg_black_circle
            )?.let { originalBitmap ->
                val scaledBitmap = Bitmap.createScaledBitmap(originalBitmap, 50, 72, false)
                val markerOptions = MarkerOptions()
                    .position(LatLng(lat, lon))
                    .icon(
                        BitmapDescriptorFactory.fromBitmap(
                            scaledBitmap
                        )
                    )

                googleMap?.addMarker(markerOptions)
            }
        }
        fetchTimerange()
    }

    override fun onStop() {
        super.onStop()
        mapView?.onStop()
        isResumed = false

    }

    companion object {
        const val DEFAULT_ZOOM = 8
        private const val MAP_VIEW_BUNDLE_KEY = "MapViewBundleKey"

        /**
         * Packs coordinates and flags into the arguments that onMapReady and onViewCreated read.
         */
        fun newInstance(
            shouldShowMarker: Boolean,
            isUserLocation: Boolean,
            lat: Double,
            lon: Double
        ): MapFragment {
            val fragment = MapFragment()
            val args = Bundle()
            args.putDouble("lat", lat)
            args.putDouble("lon", lon)
            args.putBoolean("showMarker", shouldShowMarker)
            args.putBoolean("isUserLocation", isUserLocation)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title takes the forecast value at view creation; it is not observed afterwards.
        val forecastResponse = viewModel.forecast.value
        val title = forecastResponse?.locationName ?: getString(R.string.GeneralNavTitleMap)
        val isUserLocation = arguments?.getBoolean("isUserLocation") == true

        setTitle(title)
        setArrowVisibility(View.VISIBLE)
        if (isUserLocation) {
            setTitleIcon(R.drawable.ic_location_on_white)
            setTitleIconVisibility(View.VISIBLE)
        }
        setOnTitleClickListener {
            openLocationList(it)
        }


        binding?.apply {
            val bottomSheetBehavior: BottomSheetBehavior<*> =
                BottomSheetBehavior.from(card)
            // A peek height of 0 keeps the sheet fully hidden until actionButton expands it.
            bottomSheetBehavior.setPeekHeight(0, true)
            composeView.setContent {
                AppTheme {
                    // A selection is saved to preferences and applied to the map at once; the
                    // selector starts from the saved type.
                    MapStyleSelector(
                        selectedMapType = MapTypePrefs.getMapType(requireContext())
                    ) { selected ->
                        MapTypePrefs.setMapType(
                            requireContext(),
                            selected
                        )
                        googleMap?.setMapType(MapTypePrefs.getGlMapType(requireContext()))
                    }
                }
            }
            actionButton.setOnClickListener {
                expandBottomSheet(
                    bottomSheetBehavior,
                    it
                )
            }
        }
    }

    /**
     * Cancelled by pausePlayback, startPlayback and onDestroyView.
     */
    private var playbackJob: Job? = null

    /**
     * Checked in onResume so a new loop starts only when the previous one is no longer active.
     */
    private var fetchJob: Job? = null


}
