/*
 * Builds a settings screen for a location tied to a custom weather network by filling the header,
 * text, image and three buttons of a generic main-screen layout. The companion's newInstance
 * writes the arguments, and onCreateView reads them back under the same keys, using defaults when
 * any are missing. The location is looked up in StationManager by id, and names fall back to empty
 * strings when it isn't found. The primary button shows the network URL as a message. The first
 * secondary button opens the public data screen for the same location, and the second shows a
 * notice.
 */
package com.braravio.smartweather.presentation.settings

import analytics.ScreenViewLogger
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.binding.ScreenMainBinding
import com.braravio.smartweather.R
import com.braravio.smartweather.presentation.setup.setDebouncedClickListener
import app.station.manager.StationManager
import app.weather.LocationUtils
import app.weather.TimeZoneUtils

class CustomNetworkSettingsFragment : Fragment() {
    companion object{
        @JvmStatic
        fun newInstance(locationId: Int, network: String,
                        networkDescription: String, networkUrl: String): CustomNetworkSettingsFragment {
            // These keys must match the ones read in onCreateView; a mismatch silently produces
            // the defaults there.
            val args = Bundle()
            args.putInt("locationId", locationId)
            args.putString("network", network)
            args.putString("networkDescription", networkDescription)
            args.putString("networkUrl", networkUrl)
            val fragment = CustomNetworkSettingsFragment()
            fragment.arguments = args
            return fragment
        }
    }
    /**
     * Set in onCreateView, and every later access goes through safe calls.
     */
    private var binding: ScreenMainBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // The default passed to getString covers only a missing key, while the elvis also covers
        // an absent arguments bundle, so both cases give "tempest".
        val network = arguments?.getString("network", "tempest") ?: "tempest"
        val networkDescription = arguments?.getString("networkDescription", "") ?: ""
        val networkUrl = arguments?.getString("networkUrl", "") ?: ""
        // getInt returns 0 for a missing key and the elvis returns 0 when there are no arguments,
        // so any absent id becomes 0.
        val locationId = arguments?.getInt("locationId") ?: 0
        val stationMgr = StationManager.getInstance(context)
        // May be null; each later use of its names falls back to an empty string.
        val location = stationMgr.getLocation(locationId)
        Log.d("custom-network","Network: $network, Network description: $networkDescription, Network URL: $networkUrl, Location ID: $locationId, Location name: ${location?.name}")
        binding = ScreenMainBinding.inflate(inflater, container, false)
        // Null when no activity is attached, and the toolbar is set up only when it isn't.
        val appCompatActivity = activity as AppCompatActivity?
        if (appCompatActivity != null) {
            TimeZoneUtils.setupToolbar(appCompatActivity, binding?.header?.toolbar)
            appCompatActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        binding?.header?.text?.text = location?.publicName ?: ""
        binding?.text3?.visibility = View.VISIBLE
        // The public name is the format argument, so a missing location formats an empty string
        // into the title.
        binding?.text3?.text = getString(LocationUtils.getNetworkTitleRes(network),location?.publicName?:"")
        // Resource id 0 is passed when there is no context.
        binding?.image?.setImageResource(context?.let { LocationUtils.getNetworkIconRes(it, network) } ?: 0)
        binding?.secondaryButton1?.visibility = View.VISIBLE
        binding?.secondaryButton2?.visibility = View.VISIBLE
        binding?.secondaryButton1?.text = getString(R.string.cs_switch_to_cs)
        // The raw network key, such as the default "tempest", is formatted into the label.
        binding?.primaryButton?.text = getString(R.string.cs_add_network,network)
        binding?.secondaryButton2?.text = getString(R.string.cs_other_options)
        binding?.primaryButton?.setDebouncedClickListener {
            TimeZoneUtils.showMessage(appCompatActivity,networkUrl)
        }
        binding?.secondaryButton1?.setDebouncedClickListener {
            // Opens the public data screen for the same location id inside content_frame.
            TimeZoneUtils.navigateToLocation(
                PublicDataFragment.newInstance(locationId),
                fragmentManager,
                R.id.content_frame,
            )
        }
        binding?.secondaryButton2?.setDebouncedClickListener {
            // Only the title string is passed to the notice.
            TimeZoneUtils.showNotice(context,getString(R.string.cs_other_options_title))
        }
        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        ScreenViewLogger.logScreenView(context, "CustomNetworkSettingsFragment")
    }
}
