/*
 * Runs a location search screen: text typed in the search box is debounced and sent to a
 * fragment-scoped view model, whose results LiveData the fragment observes itself and feeds into a
 * SearchResultsAdapter. Choosing a result either looks up the location and opens a forecast, or
 * opens a map, by replacing the content_frame fragment, and then hides the keyboard. The device
 * location is fetched once in the background when the view is created and reused for every search
 * and for centering the map. Until it arrives, searches get null coordinates and the map gets 0.0,
 * 0.0. The view binding exists only between onCreateView and onDestroyView.
 */
package com.braravio.smartweather.presentation.locationlist

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.maps.model.LatLng
import com.braravio.smartweather.R
import com.braravio.smartweather.presentation.forecast.ForecastFragment
import com.braravio.smartweather.presentation.home.ForecastSelectionListener
import com.braravio.smartweather.presentation.home.MainViewModel
import app.binding.SearchListBinding
import androidx.lifecycle.MutableLiveData
import id.UnitPreferences
import kotlinx.coroutines.launch
import logging.Logger2
import app.weather.LocationUtils
import app.weather.TimeZoneUtils

class LocationSearchFragment : Hilt_LocationSearchFragment(R.layout.search_list),
    ForecastSelectionListener,
    Observer<List<LocationSearchResult>>,
        SearchResultsAdapter.SearchResultListener {

    /**
     * Non-null only while the view exists; it is cleared in onDestroyView so the fragment does not
     * keep the old view hierarchy.
     */
    private var binding: SearchListBinding? = null
    /**
     * Stays null if the activity view model lookup fails, so every use goes through a safe call.
     */
    private var activityViewModel: MainViewModel? = null
    /**
     * Created once per fragment and attached to each new list view in onCreateView, so it outlives
     * view recreation and keeps its items.
     */
    private val resultsAdapter = SearchResultsAdapter()

    /**
     * Bound to the main looper, so the delayed search runs on the main thread.
     */
    val handler = Handler(Looper.getMainLooper())
    private lateinit var viewModel: LocationSearchViewModel

    /**
     * Holds the most recently posted search so the next qualifying text change can cancel it
     * before posting a new one.
     */
    var pendingSearch: Runnable? = null

    /**
     * Set asynchronously from onCreateView; it stays null until that lookup succeeds.
     */
    private var lastLocation: LatLng? = null

    private fun openForecast(lat: Double, lon: Double) {
        // Unit choices are read fresh on each call and passed to the new forecast fragment.
        val units = UnitPreferences(requireContext())
        // Gives the activity view model a new, empty forecast LiveData before the forecast screen
        // is built, dropping whatever value the previous one held.
        activityViewModel?.forecast = MutableLiveData()

        val fragment = ForecastFragment.newInstance(lat, lon, null, null,
            units.getTemperatureUnit(),
            units.getSpeedUnit(),
            units.getDistanceUnit(),
            units.getPressureUnit(),
            units.getPrecipitationUnit(),
            units.getOtherUnit(),
            true
        )

        // Swaps the contents of R.id.content_frame in the parent fragment manager.
        TimeZoneUtils.replaceFragment(fragment, parentFragmentManager, R.id.content_frame)
    }

    private fun openMap(lat: Double, lon: Double) {
        val mapFragment = LocationListMapFragment.newInstance("", lat, lon)
        TimeZoneUtils.replaceFragment(mapFragment, parentFragmentManager, R.id.content_frame)
    }

    /**
     * Called by the results LiveData with each new list; the adapter diffs it against the rows it
     * already shows.
     */
    override fun onChanged(sections: List<LocationSearchResult>) {
        resultsAdapter.updateItems(sections)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SearchListBinding.inflate(inflater, container, false)

        // Copied into a local so the null check stays valid for the calls that follow on a mutable
        // property.
        val currentBinding = binding
        if (currentBinding != null) {
            currentBinding.list.layoutManager = LinearLayoutManager(context)
            currentBinding.list.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            currentBinding.list.adapter = resultsAdapter
        }

        // The lookup runs in lifecycleScope without holding up view creation. A SecurityException
        // gives null; any other exception is logged and leaves lastLocation at its previous value.
        lifecycleScope.launch {
            try {
                lastLocation = try {
                    (LocationUtils.getCurrentLocation(context)) as LatLng?
                } catch (se: SecurityException) {
                    null
                }

            } catch (e: Exception) {
                Logger2.d("locationsearchfragment on create ex " + e.message)
            }
        }

        // Taps on results come back to this fragment through onItemSelected.
        resultsAdapter.setListener(this)

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            val activity = requireActivity()
            // Scoped to the activity, so the same instance is shared with other fragments of that
            // activity.
            activityViewModel = ViewModelProvider(activity)[MainViewModel::class.java]
        } catch (e: Exception) {
            Logger2.e(e)
        }
        activityViewModel?.setNavigation(6)


        // Scoped to this fragment rather than its view, so the last results survive view
        // recreation, while observing with viewLifecycleOwner removes the observer when the view
        // is destroyed.
        viewModel = ViewModelProvider(this)[LocationSearchViewModel::class.java]

        viewModel.results.observe(viewLifecycleOwner, this)

        setTitle(R.string.location_search_hint_inline)
        setHomeAsUpEnabled(true)

        binding?.searchInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(c: CharSequence?, s: Int, b: Int, a: Int) {}
            override fun onTextChanged(c: CharSequence?, s: Int, b: Int, a: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Fewer than 3 characters does nothing, and a search already posted still runs.
                // From 3 characters on, each change cancels the pending search and posts a new one
                // 500 ms later, so typing "Lon", "Lond" and "Londo" within that gap sends only one
                // search.
                if ((s?.length ?: 0) >= 3) {
                    pendingSearch?.let { handler.removeCallbacks(it) }
                    pendingSearch = Runnable {
                        // The Editable and lastLocation are read when the runnable runs, not when
                        // it was posted, so the search uses the latest text and coordinates.
                        val query = s?.toString().orEmpty()
                        val latCurrent = lastLocation?.latitude
                        val lonCurrent = lastLocation?.longitude
                        viewModel.search(query, latCurrent, lonCurrent)
                    }
                    pendingSearch?.let { handler.postDelayed(it, 500) }
                }
            }
        })
    }

    override fun onForecastSelected() {
        // Leaves this screen by popping the back stack before updating navigation.
        parentFragmentManager.popBackStack()
        activityViewModel?.setNavigation(7)
    }

    companion object {
        fun newInstance(): LocationSearchFragment {
            return LocationSearchFragment()
        }
    }

    override fun onItemSelected(searchResult: LocationSearchResult) {
        lifecycleScope.launch {
            try {
                when (searchResult) {
                    is LocationSearchResult.LocationResult -> {
                        // Handle location result selection
                        val locationData = viewModel.fetchLocationData(searchResult.key)
                        // The forecast opens only when the lookup returns data with a status whose
                        // code is 0; any other outcome leaves the screen unchanged.
                        if (locationData != null) {
                            val status = locationData.status
                            if (status != null && status.statusCode == 0) {
                                openForecast(locationData.lat, locationData.lon)
                            }
                        }
                    }
                    is LocationSearchResult.ArbitraryLocationItem -> {
                        // Handle arbitrary location item selection
                        openMap(lastLocation?.latitude ?: 0.0, lastLocation?.longitude ?: 0.0)
                    }
                }

                // Runs after either branch, even when no screen was opened, and hides the keyboard
                // from whichever view has focus. An exception in either branch skips this and is
                // only logged.
                val currentFocus = activity?.currentFocus
                if (currentFocus != null) {
                    val inputMethodManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                    inputMethodManager?.hideSoftInputFromWindow(currentFocus.windowToken, 0)
                }
            } catch (e: Exception) {
                Logger2.e(e)
            }
        }
    }
}
