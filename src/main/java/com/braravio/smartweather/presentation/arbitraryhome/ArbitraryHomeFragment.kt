/*
 * A toolbar fragment whose title follows the location name of the forecast held in the
 * activity-scoped view model. On view creation it hides the header icon and badge, labels the
 * header with a back string that shows a message when tapped, and turns on the up arrow. Tapping
 * the toolbar title swaps the content frame for a location list. When a forecast is selected, it
 * pops the back stack and then sets navigation on the shared view model.
 */
package com.braravio.smartweather.presentation.arbitraryhome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.binding.ItemIconBinding
import com.braravio.smartweather.R
import com.braravio.smartweather.presentation.home.ForecastSelectionListener
import com.braravio.smartweather.presentation.home.MainViewModel
import com.braravio.smartweather.presentation.home.ToolbarFragment
import com.braravio.smartweather.presentation.locationlist.LocationListFragment
import dagger.hilt.android.AndroidEntryPoint
import logging.Logger2
import app.weather.TimeZoneUtils

@AndroidEntryPoint
class ArbitraryHomeFragment : ToolbarFragment(R.layout.item_icon), ForecastSelectionListener {

    /**
     * Scoped to the hosting activity, so this fragment observes and updates the same instance as
     * other fragments of that activity.
     */
    private val viewModel: MainViewModel by activityViewModels()
    /**
     * Set in onCreateView; the apply block in onViewCreated does nothing while it is null.
     */
    private var binding: ItemIconBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ItemIconBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.forecast.observe(viewLifecycleOwner) {
            // A null forecast or a null name both give an empty title rather than leaving the old
            // one.
            setTitle(it?.locationName ?: "")
        }

        binding?.apply {
            header.iconView.visibility = View.GONE
            header.badgeView.visibility = View.GONE
            header.titleText.text = getString(R.string.back_header)
            header.titleText.setOnClickListener {
                TimeZoneUtils.showMessage(context, getString(R.string.current_location_header))
            }
        }

        setHomeAsUpEnabled(true)
        setArrowVisibility(View.VISIBLE)
        setOnTitleClickListener {
            // The transaction is not added to the back stack, so this fragment is replaced rather
            // than kept underneath.
            parentFragmentManager.beginTransaction()
                .replace(R.id.content_frame, LocationListFragment.newInstance(0))
                .commit()
        }
    }

    override fun onForecastSelected() {
        Logger2.log("level2 back pressed")
        // The pop finishes synchronously, so the fragment change is complete before the view model
        // receives the navigation value.
        parentFragmentManager.popBackStackImmediate()
        viewModel.setNavigation(5)
    }

    companion object {
        fun newInstance(lat: Double, lon: Double): ArbitraryHomeFragment {
            val bundle = Bundle().apply {
                putDouble("lat", lat)
                putDouble("lon", lon)
            }
            return ArbitraryHomeFragment().apply {
                arguments = bundle
            }
        }
    }
}
