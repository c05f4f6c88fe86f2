/*
 * Shows a location's air quality card followed by forecast rows in a RecyclerView, rebuilt from
 * the forecast held by the activity-scoped MainViewModel. Location ids and coordinates travel
 * through the arguments bundle from newInstance to onCreate. onViewCreated then observes the
 * forecast with the view lifecycle, and each non-null emission goes through onChanged to
 * bindForecast, which builds a ForecastPresenter and a fresh ForecastAdapter. Tapping the title
 * replaces the content frame with the location list.
 */
package com.braravio.smartweather.presentation.forecast

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.braravio.smartweather.R
import com.braravio.smartweather.presentation.home.MainViewModel
import com.braravio.smartweather.presentation.locationlist.LocationListFragment
import com.braravio.weatherstationsdk.sdk.forecast.model.ForecastResponse
import app.binding.RecyclerListBinding
import app.weather.TimeZoneUtils

class AirQualityFragment : Hilt_AirQualityFragment(R.layout.recycler_list),
        Observer<ForecastResponse?> {

    companion object {
        /**
         * Passed to LocationListFragment.newInstance when the title is tapped.
         */
        const val LOCATION_LIST_ID = 8

        /**
         * Null ids are stored as -1 because Bundle.putInt takes a non-null Int; onCreate reads
         * them back with the same -1 default, so after onCreate the id fields hold -1 rather than
         * null.
         */
        fun newInstance(
                lat: Double,
                lon: Double,
                locationId: Int?,
                arbitraryLocationId: Int?
        ): AirQualityFragment {
            val fragment = AirQualityFragment()
            val args = Bundle().apply {
                putDouble("lat", lat)
                putDouble("lon", lon)
                putInt("location_id", locationId ?: -1)
                putInt("arbitrary_location_id", arbitraryLocationId ?: -1)
            }
            fragment.arguments = args
            return fragment
        }
    }

    private var binding: RecyclerListBinding? = null

    private val viewModel: MainViewModel by activityViewModels()
    private var locationId: Int? = -1
    private var arbitraryLocationId: Int? = -1
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            locationId = it.getInt("location_id", -1)
            arbitraryLocationId = it.getInt("arbitrary_location_id", -1)
            latitude = it.getDouble("lat")
            longitude = it.getDouble("lon")
        }
    }

    /**
     * Null emissions are ignored, so the list keeps whatever it last showed.
     */
    override fun onChanged(forecastResponse: ForecastResponse?) {
        forecastResponse?.let {
            bindForecast(it, locationId)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = RecyclerListBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses viewLifecycleOwner so the observer is removed when the view is destroyed and added
        // again when a new view is created.
        viewModel.forecast.observe(viewLifecycleOwner, this)
        setArrowVisibility(View.VISIBLE)
        setOnTitleClickListener { openLocationList(it) }
    }

    private fun openLocationList(view: View) {
        parentFragmentManager.beginTransaction()
            .replace(R.id.content_frame, LocationListFragment.newInstance(LOCATION_LIST_ID))
            .commit()
    }

    private fun bindForecast(forecast: ForecastResponse, locationId: Int?) {
        setTitle(forecast.locationName ?: "failed")
        // The presenter is only built while the fragment has a context; without one it stays null
        // and the list below ends up empty.
        val presenter: ForecastPresenter? = context?.let {
            val tz = TimeZoneUtils.getTimezoneForLocation(context, locationId)
            ForecastPresenter(it, forecast, tz)
        }
        binding?.apply {
            val aqData = presenter?.airQuality?.let { ForecastItem.AqItem(it) }
            // Rows are only shown together with the air quality card.
            val items: List<ForecastItem> = if (presenter != null && aqData != null) {
                // The air quality card is inserted at index 0, so with three presenter rows the
                // adapter gets four items: the card, then the rows in presenter order.
                presenter.items.toMutableList<ForecastItem>().also { it.add(0, aqData) }
            } else {
                emptyList()
            }
            // A new adapter and layout manager replace the old ones on each emission rather than
            // updating the existing list.
            val adapter = ForecastAdapter(items)
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = adapter
        }
    }

}
