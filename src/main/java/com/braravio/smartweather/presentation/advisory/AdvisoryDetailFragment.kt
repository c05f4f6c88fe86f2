/*
 * Shows one weather alert in detail. The fragment is built from id, coordinates and time zone
 * arguments. Once its view exists, it asks its view model for the alert and renders each Alert
 * state as Compose content. That content shows the alert time, a fixed, non-interactive map
 * framing the alert bounds with its area polygons and a marker, and the HTML description.
 * onCreateView registers the observer before onViewCreated calls getAlert, so the result reaches
 * an existing observer. Back navigation and forecast selection both pop this fragment off the back
 * stack.
 */
package com.braravio.smartweather.presentation.advisory

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.viewModels
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.PolyUtil
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.Polygon
import com.google.maps.android.compose.rememberCameraPositionState
import com.google.maps.android.compose.rememberMarkerState
import com.braravio.smartweather.R
import com.braravio.smartweather.presentation.advisory.AdvisoryDetailViewModel.DetailState
import com.braravio.smartweather.presentation.home.ForecastSelectionListener
import app.presentation.common.ScreenFrame
import dagger.hilt.android.AndroidEntryPoint
import logging.Logger2
import app.weather.LocationUtils

@AndroidEntryPoint
class AdvisoryDetailFragment() : Hilt_AdvisoryDetailFragment(), ForecastSelectionListener {

    /**
     * Scoped to this fragment by viewModels(), so the same instance outlives view recreation while
     * the fragment stays alive.
     */
    private val viewModel: AdvisoryDetailViewModel by viewModels()

    companion object {
        // The bundle keys here must match the keys read by the lazy properties below. A fragment
        // built with the bare constructor has null arguments, and those properties then fall back
        // to an empty string or 0.0.
        fun newInstance(
            id: String,
            lat: Double,
            lon: Double,
            timeZone: String
        ): AdvisoryDetailFragment {
            val args = Bundle().apply {
                putString("id", id)
                putDouble("lat", lat)
                putDouble("lon", lon)
                putString("timeZone", timeZone)
            }
            return AdvisoryDetailFragment().apply {
                arguments = args
            }
        }
    }

    /**
     * Lazy, so arguments are read on first use: onViewCreated for id and timeZone, Detail for lat
     * and lon. That is after newInstance has attached them.
     */
    private val id: String by lazy {
        arguments?.getString("id", "") ?: ""
    }

    /**
     * A missing value gives 0.0, which places the marker at latitude 0, longitude 0.
     */
    private val lat: Double by lazy {
        arguments?.getDouble("lat", 0.0) ?: 0.0
    }

    private val lon: Double by lazy {
        arguments?.getDouble("lon", 0.0) ?: 0.0
    }

    private val timeZone: String by lazy {
        arguments?.getString("timeZone", "") ?: ""
    }

    // Converts [lon, lat] point lists into closed, simplified LatLng polygons.
    private fun buildPolygons(polygons: List<List<List<Double>>>): List<List<LatLng>> {
        // Each point must hold at least two numbers; a shorter list throws
        // IndexOutOfBoundsException here.
        val polygonLatLngs = polygons.map { polygon ->
            val mapped = polygon.map { second ->
                LatLng(second[1], second[0])
            }.toMutableList()
                       // The last point is inserted at the front, not appended, so the ring starts
                       // and ends on the same vertex: [A, B, C] becomes [C, A, B, C]. An empty
                       // ring is left empty.
                       if (mapped.isNotEmpty()) {
                mapped.add(0, mapped.last())
            }
            // The tolerance is in meters, so vertices within about 200 m of the simplified outline
            // are dropped, keeping few points for the small map.
            PolyUtil.simplify(
                mapped,
                200.0
            )
        }
        return polygonLatLngs
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Starts with no content; the view stays blank until the first Alert state arrives.
        val view = ComposeView(requireContext())

        // Only an Alert state is rendered. Each such emission replaces the whole composed content,
        // and any other state leaves the current content in place.
        viewModel.state.observe(viewLifecycleOwner) {
            when (it) {
                is DetailState.Alert -> view.setContent {
                    // Runs inside the content lambda, so the polygons are rebuilt whenever this
                    // root content recomposes, not only once per emission.
                    val polygons = buildPolygons(it.polygons)
                    Detail(it, polygons)
                }
                else -> Unit
            }
        }

        return view
    }


    @Composable
    fun Detail(advisoryDetailSection: DetailState.Alert, polygons: List<List<LatLng>>) {

        val scrollState: ScrollState = rememberScrollState()

        // Bounds arrays are read as [lat, lon], the reverse of polygon points. LatLngBounds throws
        // if the southwest latitude exceeds the northeast latitude.
        val southwest = LatLng(
            advisoryDetailSection.southwest[0],
            advisoryDetailSection.southwest[1]
        )
        val northeast = LatLng(
            advisoryDetailSection.northeast[0],
            advisoryDetailSection.northeast[1]
        )
        val bounds = LatLngBounds(southwest, northeast)
        val center = bounds.center
        // Every gesture and control is off, so the map acts as a static preview that the column
        // can scroll past.
        val uiSettings = remember {
            mutableStateOf(
                MapUiSettings(
                    compassEnabled = false,
                    indoorLevelPickerEnabled = false,
                    mapToolbarEnabled = false,
                    myLocationButtonEnabled = false,
                    rotationGesturesEnabled = false,
                    scrollGesturesEnabled = false,
                    scrollGesturesEnabledDuringRotateOrZoom = false,
                    tiltGesturesEnabled = false,
                    zoomControlsEnabled = false,
                    zoomGesturesEnabled = false
                )
            )
        }

        // Keeps the camera target inside the alert bounds.
        val mapProperties = remember {
            mutableStateOf(
                MapProperties(
                    latLngBoundsForCameraTarget = bounds
                )
            )
        }

        // Starts at zoom 4 on the bounds center. onMapLoaded replaces this with a fit to the
        // bounds.
        val cameraPositionState: CameraPositionState = rememberCameraPositionState {
            position = CameraPosition.fromLatLngZoom(center, 4f)
        }

        ScreenFrame(
            title = advisoryDetailSection.title,
            onBack = { parentFragmentManager.popBackStack() }) {
            Column(
                modifier = Modifier
                    .verticalScroll(scrollState)
                    .padding(16.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = advisoryDetailSection.time,
                    style = MaterialTheme.typography.h6
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = "Affected Area: ",
                    style = MaterialTheme.typography.body1
                )
                Spacer(modifier = Modifier.height(8.dp))

                if (polygons.isNotEmpty()) {
                    // Drawn only when at least one polygon exists. Otherwise the label is followed
                    // directly by spacing and the description. The bounds fit waits for
                    // onMapLoaded because newLatLngBounds with padding (30 px here) needs a
                    // laid-out map.
                    GoogleMap(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(128.dp),
                        cameraPositionState = cameraPositionState,
                        properties = mapProperties.value,
                        uiSettings = uiSettings.value,
                        onMapLoaded = {
                            cameraPositionState.move(
                                CameraUpdateFactory.newLatLngBounds(
                                    bounds,
                                    30
                                )
                            )
                        }
                    ) {
                        // parseColor accepts forms like #RRGGBB or #AARRGGBB and throws on
                        // anything else. Any failure is logged and falls back to white. Alpha is
                        // forced to 0.6 even when the parsed color carries its own alpha.
                        val fillColor = try {
                            Color(android.graphics.Color.parseColor(advisoryDetailSection.color)).copy(alpha = 0.6f)
                        } catch (e: Exception) {
                            Logger2.e(e)
                            Color.White.copy(alpha = 0.6f)
                        }
                        // The marker uses the fragment's lat and lon arguments, not the alert's
                        // bounds or polygons.
                        TempestMarker(lat, lon)
                        polygons.forEach { polygon ->
                            Polygon(
                                points = polygon,
                                clickable = false,
                                fillColor = fillColor,
                                strokeColor = Color.Red
                            )
                        }
                    }
                }

                Spacer(modifier = Modifier.height(8.dp))

                val description = advisoryDetailSection.description
                // The text is set only in factory, which runs when the TextView is created; there
                // is no update block.
                AndroidView(factory = { context ->
                    TextView(context).apply {
                        // Legacy mode separates block-level HTML elements with blank lines; the
                        // monospace typeface keeps column-aligned text aligned.
                        text = HtmlCompat.fromHtml(description, HtmlCompat.FROM_HTML_MODE_LEGACY)
                        typeface = android.graphics.Typeface.MONOSPACE
                        setTextColor(ContextCompat.getColor(context, R.color.primarytext))
                    }
                })
            }
        }
    }

    @Composable
    fun TempestMarker(lat: Double, lon: Double) {
        // When no bitmap comes back, the let block is skipped and no marker is drawn.
        val mapMarker = LocationUtils.getBitmapFromResource(context, R.drawable.map_marker3)
        mapMarker?.let {
            // Scaled to 50 by 72 pixels without filtering, so pixels are sampled rather than
            // smoothed.
            val scaledMarker = Bitmap.createScaledBitmap(it, 50, 72, false)
            val markerState = rememberMarkerState(position = LatLng(lat, lon))
            val bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(scaledMarker)
            Marker(state = markerState, icon = bitmapDescriptor)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called each time a view is created, for example when the fragment returns from the back
        // stack, so the alert is requested again each time.
        viewModel.getAlert(id, timeZone)
    }

    /**
     * Selecting a forecast while this screen is shown closes it by popping the back stack, the
     * same as the back action in ScreenFrame.
     */
    override fun onForecastSelected() {
        parentFragmentManager.popBackStack()
    }

}
