/*
 * Shows a list of advisories for one location and opens an advisory's detail screen when a row is
 * tapped. newInstance stores the title, coordinates and time zone as fragment arguments, which the
 * lazy properties read back. onCreateView registers the state observer, then onViewCreated asks
 * the view model for alerts with those values. Each Alerts state redraws a Compose list, and the
 * frame's back action pops this fragment off the parent back stack.
 */
package com.braravio.smartweather.presentation.advisory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.fragment.app.viewModels
import app.presentation.common.ScreenFrame
import advisory.AdvisoryListItem
import app.util.replaceFragment
import com.braravio.smartweather.R
import com.braravio.smartweather.presentation.home.ForecastSelectionListener
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AdvisoryListFragment: Hilt_AdvisoryListFragment(), ForecastSelectionListener {
    /**
     * by viewModels() scopes the view model to this fragment, so its state outlives view
     * recreation while the fragment is kept.
     */
    private val viewModel: AdvisoryListViewModel by viewModels()

    /**
     * Missing arguments fall back to 0.0 and empty strings, which are still passed to getAlerts.
     */
    private val latitude by lazy { arguments?.getDouble(LATITUDE, 0.0) ?: 0.0 }

    private val longitude by lazy { arguments?.getDouble(LONGITUDE, 0.0) ?: 0.0 }

    /**
     * An empty title is still passed to ScreenFrame as the heading.
     */
    private val title by lazy { arguments?.getString(TITLE, "") ?: "" }

    private val timeZone by lazy { arguments?.getString(TIME_ZONE, "") ?: "" }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The ComposeView has no content until the first Alerts state arrives, so the screen stays
        // blank until then.
        val view = ComposeView(requireContext())
        // Each Alerts state replaces the whole composition via setContent. Other states are
        // ignored, so the last list stays on screen. Observing on viewLifecycleOwner drops the
        // observer when the view is destroyed.
        viewModel.state.observe(viewLifecycleOwner) {state ->
            when(state) {
                is AdvisoryListViewModel.ListState.Alerts ->
                    view.setContent {
                        showAdvisoryList(alerts = state)
                    }
                else -> Unit
            }
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs every time the view is created, so alerts are requested again when a new view
        // is built, for example when this screen is shown again from the back stack.
        viewModel.getAlerts(latitude, longitude, timeZone)
    }

    /**
     * This is also the frame's back action in showAdvisoryList, so it pops the top entry of the
     * parent manager's back stack.
     */
    override fun onForecastSelected() {
        parentFragmentManager.popBackStack()
    }

    @Composable
    fun showAdvisoryList(alerts: AdvisoryListViewModel.ListState.Alerts) {
        ScreenFrame(title, fun() = onForecastSelected()) {
            Box(
                modifier = Modifier.fillMaxSize()
            ) {
                LazyColumn() {
                    // Rows are addressed by index. Even indices get alternating_colour1 and odd
                    // ones primaryLight, so rows 0, 1 and 2 are colour1, primaryLight and colour1.
                    items(alerts.list.size) { index ->
                        val color =
                            if (index % 2 == 0)
                                colorResource(id = R.color.alternating_colour1)
                            else
                                colorResource(id = R.color.primaryLight)
                        Box(modifier = Modifier.background(color)) {
                            // A tap opens the detail fragment with this row's id and the same
                            // coordinates and time zone, but not the title. It replaces the
                            // content of R.id.content_frame through the parent fragment manager.
                            AdvisoryListItem(
                                title = alerts.list[index].title,
                                source = alerts.list[index].issuer,
                                time_range = alerts.list[index].time,
                                color = alerts.list[index].color,
                                onClick = {
                                    replaceFragment(
                                        AdvisoryDetailFragment.newInstance(
                                            alerts.list[index].id,
                                            latitude,
                                            longitude,
                                            timeZone
                                        ),
                                        parentFragmentManager,
                                        R.id.content_frame
                                    )
                                }
                            )
                        }
                    }
                }
            }
        }
    }

    companion object {
        private const val LATITUDE = "lat"
        private const val LONGITUDE = "lon"
        private const val TITLE = "title"
        private const val TIME_ZONE = "timeZone"
        /**
         * The keys written here must match the ones the lazy properties read. A key that is never
         * written falls back to 0.0 or an empty string.
         */
        fun newInstance(title: String, lat: Double, lon: Double, timeZone: String):
                AdvisoryListFragment {
            val args = Bundle()
            args.putDouble(LATITUDE, lat)
            args.putDouble(LONGITUDE, lon)
            args.putString(TITLE, title)
            args.putString(TIME_ZONE, timeZone)
            return AdvisoryListFragment().apply {
                arguments = args
            }
        }
    }
}
