/*
 * Shows the saved locations in a list, and when one is tapped, points the shared MainViewModel at
 * the station id stored in LocationPreferences and clears any arbitrary location. What follows
 * depends on the type argument given through Factory. Type 0 tells the host activity the
 * observation stream stopped and returns to the previous screen, while type 1 replaces this screen
 * with a forecast for that location in the user's units. The host activity is cast to
 * ObservationStreamCallbacks in onAttach, with a do-nothing implementation used when the activity
 * does not implement it.
 */
package com.braravio.smartweather.presentation.home

import app.home.adapter.ColorChoiceAdapter
import analytics.ScreenViewLogger
import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.braravio.smartweather.R
import com.braravio.smartweather.presentation.forecast.ForecastFragment
import dagger.hilt.android.AndroidEntryPoint
import id.LocationPreferences
import id.UnitPreferences
import app.station.manager.StationManager
import app.weather.TimeZoneUtils
import app.util.replaceFragment

@AndroidEntryPoint
class SwitchLocationsFragment : Hilt_SwitchLocationsFragment(R.layout.fragment_switch_locations),
    ForecastSelectionListener {

    /**
     * 0 and 1 select the tap behaviour; any other value only updates the view model on tap.
     */
    private var fragmentType: Int = 0
    private lateinit var recyclerView: RecyclerView

    /**
     * Scoped to the activity, so the new station id is visible to other fragments that share that
     * activity's MainViewModel.
     */
    private val viewModel: MainViewModel by activityViewModels()

    private var callback: ObservationStreamCallbacks?=null

    object Factory {
        fun newInstance(fragmentType: Int): SwitchLocationsFragment {
            val args = Bundle().apply {
                // The "type" key must match the one read in onViewCreated.
                putInt("type", fragmentType)
            }
            return SwitchLocationsFragment().apply {
                arguments = args
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.rv_switch_locations)
        // Missing arguments fall back to type 0.
        fragmentType = arguments?.getInt("type", 0) ?: 0

        setTitle(R.string.switch_locations)
        setArrowVisibility(View.GONE)
        setupRecyclerView()
        setHomeAsUpEnabled(true)
    }

    private fun setupRecyclerView() {
        val locations = StationManager.getInstance(context).getLocations()
        val adapter = ColorChoiceAdapter(locations) {
            context?.let { ctx ->
                val prefs = LocationPreferences(ctx)
                viewModel.setStationId(prefs.id)
                viewModel.setArbitraryLocationId(null)
            }

            when (fragmentType) {
                0 -> {
                    callback?.onStreamStopped()
                    parentFragmentManager.popBackStack()
                }

                1 -> {
                    val unitPrefs = UnitPreferences(requireContext())
                    context?.let { ctx ->
                        val prefs = LocationPreferences(ctx)
                        // The location is looked up again by the stored id to get the coordinates
                        // and location id for the forecast.
                        val station = StationManager.getInstance(context).getLocation(prefs.id)

                        val fragment = ForecastFragment.newInstance(
                            lat = station.latitude,
                            lon = station.longitude,
                            stationId = station.locationId,
                            arbitraryLocationId = null,
                            unitsTemp = unitPrefs.temperatureUnit,
                            unitsPressure = unitPrefs.pressureUnit,
                            unitsWind = unitPrefs.windUnit,
                            unitsPrecip = unitPrefs.rainUnit,
                            unitsDistance = unitPrefs.distanceUnit,
                            unitsOther = unitPrefs.otherUnit
                        )

                        // This list is popped before the forecast is added, so going back from the
                        // forecast skips it.
                        parentFragmentManager.popBackStack()
                        replaceFragment(fragment, parentFragmentManager, R.id.content_frame)
                    }
                }
            }
        }


        val listSpacing = TimeZoneUtils.getListSpacing(context)
        listSpacing.reset()
        listSpacing.setBottomSpacing(-1)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.addItemDecoration(listSpacing)
        recyclerView.adapter = adapter
        recyclerView.setHasFixedSize(true)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // An activity that does not implement the interface throws ClassCastException and gets the
        // do-nothing implementation, while a null activity leaves callback null.
        callback = try {
            activity as ObservationStreamCallbacks?
        } catch (e: ClassCastException) {
            ObservationStreamCallbacks.UnimplementedObservationStreamCallbacks()

        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar up arrow, enabled in onViewCreated, simply pops this screen.
            android.R.id.home -> {
                parentFragmentManager.popBackStack()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        ScreenViewLogger.logScreenView(context, this::class.java.simpleName)
    }

    /**
     * Choosing a forecast elsewhere closes this list.
     */
    override fun onForecastSelected() {
        parentFragmentManager.popBackStack()
    }
}
